package com.quavofen.libemdr1;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.view.SurfaceHolder;

import app.datetime.DateTime;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.systemui.SystemUiController;

/**
 * Draws the session: one ball moving across the width and back at the vertical centre, with a
 * fading after-image of its last positions, while the chosen sound plays. A drawing thread runs
 * while the surface exists; step() and draw() hold the rules of a frame.
 */
public class EmdrRenderer implements SurfaceHolder.Callback, EmdrIntents {

	/** Time between frames. */
	static final long FRAME_MS = 16;

	private final Activity activity;
	private final ShapeHolder ball = new ShapeHolder(new ShapeDrawable(new OvalShape()));
	private final BackgroundMusicPlayer player = new BackgroundMusicPlayer();
	private final SystemUiReceiver receiver = new SystemUiReceiver(this);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int width;
	private int height;
	private volatile boolean running;
	private int direction = 1;
	private float speed;
	private float radius;
	private RingBuffer<Float> trail;
	private DateTime endTime;
	private OperateFragment.BgmSound sound;
	private String soundAddress;
	private SystemUiController controller;
	private volatile boolean chromeVisible = true;
	private Thread drawThread;
	private volatile boolean surfaceAlive;

	public EmdrRenderer(Activity activity, int width, int height, boolean running) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.running = running;
		setPosition(50);
		setScale(50);
		setOffset(50);
		setValue(null);
		ball.setX(radius);
		ball.setY(height / 2f);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(height / 20f);
		IntentFilter filter = new IntentFilter(broadcastReqEmdrStart);
		filter.addAction(broadcastBallStopped);
		filter.addAction(broadcastSystemuiVisibilityChanged);
		filter.addAction(broadcastSystemuiVisibilityToggle);
		activity.registerReceiver(receiver, filter);
	}

	// *********************************
	// Settings
	// *********************************

	/** Speed 0-100: from a crossing in about four seconds to one in half a second. */
	public void setPosition(int position) {
		speed = width * (0.004f + 0.03f * position / 100f);
	}

	/** Size 0-100: the radius, from 2% to 15% of the shorter side. */
	public void setScale(int scale) {
		radius = Math.min(width, height) * (0.02f + 0.13f * scale / 100f);
		ball.getShape().setBounds(0, 0, (int) (2 * radius), (int) (2 * radius));
	}

	/** Blur 0-100: the after-image keeps up to 20 of the last positions. */
	public void setOffset(int offset) {
		int length = offset / 5;
		trail = length > 0 ? new RingBuffer<Float>(length) : null;
	}

	/** The ball's colour; null picks a new random one. */
	public void setValue(Integer color) {
		ball.getShape().getPaint().setColor(color != null ? color : AppUtils.randomColor());
	}

	/** The end of the run; null runs without end. */
	public void setDrawCallback(DateTime end) {
		endTime = end;
	}

	/** The sound of the run. A renderer made running starts its run once it has its sound. */
	public void setItem(OperateFragment.BgmSound item, String address) {
		sound = item;
		soundAddress = address;
		if (running) {
			startEmdr();
		}
	}

	/** Hands over the system UI controller and whether to keep the screen full. */
	public void showItem(SystemUiController uiController, boolean fullScreen) {
		controller = uiController;
		controller.setVisibleAction(broadcastSystemuiVisibilityChanged);
		controller.setHiddenAction(broadcastSystemuiVisibilityToggle);
		setOverlayEnabled(fullScreen);
	}

	// *********************************
	// Run
	// *********************************

	public void startEmdr() {
		running = true;
		if (sound == OperateFragment.BgmSound.MySound) {
			player.playUri(activity, Uri.parse(soundAddress));
		} else if (sound != null && sound != OperateFragment.BgmSound.NoSound) {
			player.playUrl(soundAddress);
		}
		activity.sendBroadcast(new Intent(broadcastBallStarted));
	}

	public void stopEmdr() {
		running = false;
		player.stop();
	}

	public void setRunning(boolean run) {
		if (run) {
			startEmdr();
		} else {
			stopEmdr();
		}
	}

	/** A long press starts a run that was held. */
	public void onLongPress(float x, float y) {
		if (!running) {
			startEmdr();
		}
	}

	/** Whether the remaining time is drawn over the surface. */
	public void setChromeVisible(boolean visible) {
		chromeVisible = visible;
	}

	/** Whether the controller keeps the screen full. */
	public void setOverlayEnabled(boolean enabled) {
		if (controller != null) {
			controller.setEnabled(enabled);
		}
	}

	/** Ends the thread, the sound and the receiver. */
	public void reset() {
		stopThread();
		player.release();
		activity.unregisterReceiver(receiver);
	}

	// *********************************
	// Frame
	// *********************************

	/** Moves the ball one frame, turning at the edges; past the end time the run stops. */
	void step(long nowMillis) {
		if (!running) {
			return;
		}
		if (endTime != null && nowMillis >= endTime.getTimeInMillis()) {
			running = false;
			activity.sendBroadcast(new Intent(broadcastBallStopped));
			return;
		}
		if (trail != null) {
			trail.add(ball.getX());
		}
		float x = ball.getX() + direction * speed;
		if (x + radius >= width) {
			x = width - radius;
			direction = -1;
		} else if (x - radius <= 0) {
			x = radius;
			direction = 1;
		}
		ball.setX(x);
	}

	void draw(Canvas canvas, long nowMillis) {
		if (ThemeHelper.getCurrentBackground(activity) == ThemeHelper.BackgroundStyle.Default) {
			canvas.drawColor(Color.BLACK);
		} else {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
		ShapeDrawable shape = ball.getShape();
		int alpha = shape.getPaint().getAlpha();
		if (trail != null) {
			// Older positions lie farther behind the ball and are drawn fainter.
			float reach = Math.max(1f, speed * 20);
			for (Float x : trail) {
				float fade = 1f - Math.min(1f, Math.abs(ball.getX() - x) / reach);
				shape.getPaint().setAlpha((int) (alpha * 0.5f * fade));
				drawAt(canvas, shape, x);
			}
			shape.getPaint().setAlpha(alpha);
		}
		drawAt(canvas, shape, ball.getX());
		if (chromeVisible && endTime != null) {
			long left = Math.max(0, (endTime.getTimeInMillis() - nowMillis + 999) / 1000);
			canvas.drawText(String.format("%d:%02d", left / 60, left % 60), radius,
					textPaint.getTextSize() * 1.5f, textPaint);
		}
	}

	private void drawAt(Canvas canvas, ShapeDrawable shape, float x) {
		canvas.save();
		canvas.translate(x - radius, ball.getY() - radius);
		shape.draw(canvas);
		canvas.restore();
	}

	// *********************************
	// Surface
	// *********************************

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		surfaceAlive = true;
		drawThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (surfaceAlive) {
					long now = System.currentTimeMillis();
					step(now);
					Canvas canvas = holder.lockCanvas();
					if (canvas != null) {
						draw(canvas, now);
						holder.unlockCanvasAndPost(canvas);
					}
					try {
						Thread.sleep(FRAME_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "emdr-renderer");
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		width = w;
		height = h;
		ball.setY(h / 2f);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopThread();
	}

	private void stopThread() {
		surfaceAlive = false;
		if (drawThread != null) {
			drawThread.interrupt();
			try {
				drawThread.join(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			drawThread = null;
		}
	}
}
