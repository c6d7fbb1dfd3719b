/*
 * Plays an animated GIF from a raw resource by drawing it with android.graphics.Movie and
 * invalidating after every frame, so onDraw keeps running while the view is shown. loadGIFResource
 * decodes the clip and restarts it. onDraw picks the frame from the time elapsed since the first
 * draw and stretches it to fill the view.
 */
package net.cysavex.spywatchdog.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that plays an animated GIF resource, scaled to the view.
 */
public class GIFView extends View
{
	private Movie movie;
	/**
	 * 0 means not started; the first onDraw after a load sets it to the current uptime.
	 */
	private long movieStart;

	public GIFView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadGIFResource(Context context, int id)
	{
		movie = Movie.decodeStream(context.getResources().openRawResource(id));
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Nothing is drawn when the resource could not be decoded.
		if (movie == null)
		{
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0)
		{
			movieStart = now;
		}
		int duration = movie.duration();
		// Loops the clip: with a duration of 1200 ms and 3500 ms elapsed, the frame time is 3500 %
		// 1200 = 1100. A duration of 0 would make % throw, so such a clip stays at time 0.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// The two axes scale separately, so the picture is stretched: a 100x50 clip in a 300x200
		// view is drawn at 3 by 4.
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		invalidate();
	}
}
