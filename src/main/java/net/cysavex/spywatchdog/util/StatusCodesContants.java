/*
 * Maps the two-digit status codes sent by the server to enum constants. Each constant carries a
 * message key for the text shown to the user. getByStatusCode looks up a constant from a received
 * code.
 */
package net.cysavex.spywatchdog.util;

public class StatusCodesContants
{
	// All status codes with a message key mapped
    public enum StatusCodes{
		
		ERROR("00", "error"),
		SUCCESS("01", "success"),		
		MONITORING_OLD_IMAGE_RECIEVED("02","monitoring.old.image.received"),
		MONITORING_NEW_IMAGE_RECIEVED("03", "monitoring.new.image.received"),
		MONITORING_IMAGE_ERROR("04", "monitoring.image.error"),		
		USER_NOT_FOUND("05", "user.not.found"),
		USER_NOT_ACTIVE("06", "user.not.active"),		
		USER_LOGGED_IN("07", "user.logged.in"),
		USER_LOGGED_IN_AND_DEVICE_REGISTERED("08","user.logged.in.and.device.registered"),				
		USER_LOGGED_OUT("09","user.logged.out"),
		USER_ALREADY_REGISTERED("10","user.already.registered"),
		USER_REGISTERATION_INITIATED("11","user.registeration.initiated"),	
		CAPTURING_DEVICE_ENROLLED("12", "capturing.device.enrolled"), 
		CAPTURING_DEVICE_EXPELLED("13","capturing.device.expelled"),
		CAPTURING_IMAGE_STORED("14", "capturing.image.stored"),
		MONITORING_NO_CAMERA_AVAILABLE("15","monitoring.no.camera.available"),
		MONITORING_CAMERA_AVAILABLE("16","monitoring.camera.available"),	
		/**
		 * Numbering jumps from 16 to 35. getByStatusCode matches on these codes, so each must be
		 * unique and equal to the code the server sends.
		 */
		CAPTURING_DEVICE_NOT_ENROLLED_LIMIT_REACHED("35", "capturing.device.not.enrolled.limit.reached"),;
    
		// Variables and getters
		private String requestStatusCode;
		private String messageKey;	

		StatusCodes(String requestStatusCode, String messageKey)
		{
			this.requestStatusCode = requestStatusCode;
			this.messageKey = messageKey;
		}

		public String getRequestStatusCode()
		{
			return requestStatusCode;
		}
		public String getMessageKey()
		{
			return messageKey;
		}
		/**
		 * Linear scan in declaration order, ignoring case. An unknown code gives null, so callers
		 * must check before use. A null argument also gives null, because equalsIgnoreCase(null)
		 * is false.
		 */
		public static StatusCodes getByStatusCode(String requestStatusCode)
		{
			for (StatusCodes statusCode : StatusCodes.values())
			{
				if (statusCode.getRequestStatusCode().equalsIgnoreCase(requestStatusCode))
				{
					return statusCode;
				}
			}
			return null;
		}
    }
}
