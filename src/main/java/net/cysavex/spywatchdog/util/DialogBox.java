/*
 * Shows a one-button dialog with a message, which may be rendered as HTML with tappable links, and
 * an optional never-show-again checkbox. A subclass supplies callBackMethod. Build the box with
 * its texts, then call showDialog from the activity that owns the window. Pressing OK closes the
 * dialog and passes the checkbox state to callBackMethod as a Boolean.
 */
package net.cysavex.spywatchdog.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import net.cysavex.spywatchdog.R;

public abstract class DialogBox
{
	private boolean 	isHtml;
	private String title, message, checkBoxMessage;

	public DialogBox(String title, String message, String checkBoxMessage, boolean isHtml)
	{
		this.title = title;
		this.message = message;
		this.checkBoxMessage = checkBoxMessage;
		this.isHtml = isHtml;
	}

	/**
	 * Shows dialog box according to provided details; the user's choice is
	 * returned by {@link DialogBox#callBackMethod}
	 *
	 * @param callerActivity activity which is showing box
	 */
	public void showDialog(Activity callerActivity)
	{
		final Dialog dialog = new Dialog(callerActivity);
		dialog.setContentView(R.layout.custom_dailog_box);
		dialog.setTitle(title);
		TextView text = (TextView) dialog.findViewById(R.id.dialogBoxMesssage);
		if (isHtml)
		{
			text.setText(Html.fromHtml(message));
			// Without LinkMovementMethod, links in the HTML would be drawn but would not respond
			// to taps.
			text.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else
		{
			text.setText(message);
		}

		final CheckBox neverShowAgainCheckBox = (CheckBox) dialog.findViewById(R.id.neverShowAgainCheckBox);
		final TextView neverShowAgainCheckBoxText = (TextView) dialog.findViewById(R.id.neverShowAgainCheckBoxText);
		neverShowAgainCheckBoxText.setText(checkBoxMessage);
		neverShowAgainCheckBox.setChecked(false);

		// A null checkBoxMessage hides both the box and its label. The box stays unchecked, so the
		// callback then always receives false.
		if (checkBoxMessage == null)
		{
			neverShowAgainCheckBox.setVisibility(View.GONE);
			neverShowAgainCheckBoxText.setVisibility(View.GONE);
		}

		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

		// Only the OK button reaches callBackMethod. If the dialog is closed another way, such as
		// with Back, no callback happens.
		dialogButtonOK.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				// The boolean is boxed into the Object argument, so implementations must cast it
				// to Boolean.
				callBackMethod(neverShowAgainCheckBox.isChecked());
			}
		});

		neverShowAgainCheckBoxText.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The label is a separate TextView, so a tap on it is passed on to the checkbox by
				// toggling it.
				neverShowAgainCheckBox.toggle();
			}
		});

		dialog.show();
	}

	/**
	 * ok button click of dialog calls this method
	 *
	 * @param userChoice true if choice is check marked
	 */
	public abstract void callBackMethod(Object userChoice);
}
