package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

/**
 * Swing timer callback, so each tick runs on the event dispatch thread.
 */
final class PointAnimator implements ActionListener {

	// Private Variables
	private final Timer timer;
	private final ViewNavigator outer;
	private double progress;
	private long deadline;  // time by which the animation has to be finished
	private Point2D.Double target;

	public PointAnimator(final ViewNavigator outer) {
		this.outer = outer;
		this.target = new Point2D.Double(0, 0);
		// 20 ms period. With the 500 ms deadline this gives at most about 25 ticks per animation.
		this.timer = new Timer(20, this);
		this.timer.setRepeats(true);
		this.timer.setDelay(20);
	}

	public void actionPerformed(ActionEvent actionevent) {
		final Point2D oldContent = this.outer.view.getViewPoint();
		final double oldZoom = this.outer.view.getZoom();

		// first, compute the difference between the target and the current view point
		final double diffX = this.target.x - oldContent.getX();
		final double diffY = this.target.y - oldContent.getY();
		// then, interpolate according to the progress value between the old offset and the target
		double x = oldContent.getX() + diffX * this.progress;
		double y = oldContent.getY() + diffY * this.progress;
		// determine the difference again, to see if the requested position is reached
		final double targetDiffX = this.target.x - x;
		final double targetDiffY = this.target.y - y;

		// Snaps to the target when progress is at least 1, the deadline has passed, or less than 5
		// screen pixels remain. Example: 2 units left at zoom 2 is 4 pixels, so it snaps.
		if ((this.progress >= 1) || (System.currentTimeMillis() > deadline) || (Math.max(Math.abs(targetDiffX), Math.abs(targetDiffY)) * oldZoom < 5)) {
			// target reached.
			timer.stop();
			x = this.target.x;
			y = this.target.y;
		}
		this.outer.view.setViewPoint(x, y);
		this.outer.view.updateView();
	}

	/**
	 * Moves the view point towards the given target, covering the given fraction of the
	 * remaining distance per timer tick. The animation ends after 500 ms at the latest.
	 */
	public void animateTo(double x, double y, double speed) {
		this.target.x = x;
		this.target.y = y;
		// Progress stays fixed for the whole animation. With speed 0 or less, the view does not
		// approach the target and jumps there once the deadline passes.
		this.progress = speed;
		this.deadline = System.currentTimeMillis() + 500;
		// Calling again while running retargets the view and resets the deadline without
		// restarting the timer.
		if (!this.timer.isRunning()) {
			this.timer.start();
		}
	}

}
