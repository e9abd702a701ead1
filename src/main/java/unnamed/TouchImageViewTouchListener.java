/*
 * Turns raw touches on a zoomable image view into matrix changes for drag, pinch zoom and
 * double-tap zoom, keeping all gesture state in the view's own fields. Each event is first passed
 * to the view's scale detector, if there is one, and then the masked action picks the branch. Mode
 * 1 means drag and mode 2 means zoom; the manual pinch code runs only when there is no scale
 * detector. After every event the matrix is applied and the view redrawn, and the zoom listener is
 * told whenever the at-minimum-scale state flips. Returning false leaves the event unconsumed.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

import net.welberen.app.util.TouchImageView;
import net.welberen.app.util.WrapMotionEvent;

public final class TouchImageViewTouchListener implements View.OnTouchListener {
   public TouchImageViewTouchListener(TouchImageView imgView) {
      this.view = imgView;

   }

   @Override
public final boolean onTouch(View v, MotionEvent rawEvent) {
      WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);

      if (TouchImageView.getScaleDetector(this.view) != null) {
         TouchImageView.getScaleDetector(this.view).onTouchEvent(rawEvent);
      }
      TouchImageView.readTranslation(this.view);

      PointF curr = new PointF(event.getX(), event.getY());

      // Masking strips the pointer index bits, so events from a second finger match
      // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {

         case MotionEvent.ACTION_DOWN:
            // A new gesture saves the matrix and makes the touch point both the last and the start
            // point; ACTION_UP uses the start point to tell a tap from a drag.
            this.view.touchReleased = false;

            this.view.savedMatrix.set(this.view.matrix);
            this.view.lastPoint.set(event.getX(), event.getY());

            // save curr
            this.view.startPoint.set(this.view.lastPoint);
            this.view.mode = 1; // drag
            break;

         case MotionEvent.ACTION_UP: {
            this.view.touchReleased = true;
            this.view.mode = 0; // none
            // A release within 10 pixels of the start on both axes counts as a tap; moving 12
            // pixels right makes it a drag, and tap handling is skipped.
            int xDiff = (int) Math.abs(event.getX() - this.view.startPoint.x);
            int yDiff = (int) Math.abs(event.getY() - this.view.startPoint.y);

            if (xDiff < 10 && yDiff < 10) {
                long now = System.currentTimeMillis();                    
                  
                //handle double-tap here
                if (now - this.view.lastTapTime <= 600L) {                    
                    // A second tap within 600 ms cancels the pending single-tap timer, so a double
                    // tap reports no click.
                    if (TouchImageView.getClickTimer(this.view) != null) {
                    	TouchImageView.getClickTimer(this.view).cancel();
                    }
                    
                    //if at normal scale, zoom in to the maximum
                    if (this.view.currentScale == 1f) {
                        // The test is against exactly 1, not minScale; for example, maxScale 3
                        // gives a factor of 3/1 = 3 around the tap point.
                        float zoomFactor = this.view.maxScale / this.view.currentScale;
                        this.view.matrix.postScale(zoomFactor, zoomFactor, this.view.startPoint.x,this.view.startPoint.y);
                        this.view.currentScale = this.view.maxScale;
                    } else {//else zoom out to the minimum
                    	// Every other scale, including a minScale other than 1, returns to
                    	// minScale around the view centre; going from 3 to 1 uses a factor of 1/3.
                    	this.view.matrix.postScale(this.view.minScale / this.view.currentScale, this.view.minScale /this.view.currentScale,
                    			this.view.viewWidth / 2f, this.view.viewHeight / 2f);
                        this.view.currentScale = this.view.minScale;
                    }
                    
                    	TouchImageView.updateBounds(this.view);
                    	TouchImageView.checkAndSetTranslate(this.view,0f,0f);
                    // Clearing lastTapTime makes a third tap begin a new pair instead of toggling
                    // again.
                    this.view.lastTapTime =  0;                        
                    
                //first tap, sets us up for double-tap
                  } else {
                    
                    // The first tap records its time and schedules ZoomTapTask after 300 ms;
                    // unless a second tap cancels it, that task has the click handler report a
                    // click.
                    this.view.lastTapTime = now;
                    TouchImageView.setClickTimer(this.view, new Timer());                    
                    TouchImageView.getClickTimer(this.view).schedule(new ZoomTapTask(this.view), 300L);
                  }
            
                //back at the minimum scale, center the image
                if (this.view.currentScale == this.view.minScale) {
                	// Runs after either tap branch, so zooming out, or a single tap already at
                	// minimum scale, recentres the image.
                	TouchImageView.center(this.view);
                }                                      
            }                         
            break;
         }



         case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger starts a zoom only when the two pointers are more than 10 pixels
            // apart; the matrix and the finger midpoint are saved for it.
            this.view.lastSpacing = TouchImageView.spacing(event);

            if (this.view.lastSpacing > 10f) {
               // save curr to matrix
               this.view.savedMatrix.set(this.view.matrix);

               TouchImageView.setMidPoint(this.view.mid, event);
               this.view.mode = 2; // zoom

            }
            break;

         case MotionEvent.ACTION_POINTER_UP:
            // Mode 0 makes later moves do nothing until a new ACTION_DOWN, so the remaining finger
            // does not resume dragging.
            this.view.mode = 0; // none
            this.view.velocity = 0;
            this.view.savedMatrix.set(this.view.matrix);
            this.view.lastSpacing = TouchImageView.spacing(event);
            break;

         case MotionEvent.ACTION_MOVE:

            this.view.touchReleased = false;
            if (this.view.mode == 1) // drag
            {
               float xDiff = curr.x - this.view.lastPoint.x;
               float yDiff = curr.y - this.view.lastPoint.y;

               // fling algorithm
               long currTime = System.currentTimeMillis();

               // Velocity is pixels per millisecond since the previous move, damped by 0.9; for
               // example, 20 pixels in 10 ms gives 1.8.
               this.view.velocity = (float) TouchImageView.distance(curr, this.view.lastPoint)
                        / (currTime - this.view.lastDragTime) * 0.9f;

               this.view.lastDragTime = currTime;

               TouchImageView.checkAndSetTranslate(this.view, xDiff, yDiff);
               this.view.lastDelta.set(xDiff, yDiff);
               this.view.lastPoint.set(curr.x, curr.y);
            }

            else if (TouchImageView.getScaleDetector(this.view) == null
                     && this.view.mode == 2) {
               // pinch zoom without a scale detector
               float newDist = TouchImageView.spacing(event);
               // With two pointers, a spacing change under 10 or over 50 pixels is skipped without
               // updating lastSpacing, so small changes add up until they reach 10. The break
               // still lets the matrix be applied below.
               if (rawEvent.getPointerCount() >= 2) {
               if (10f > Math.abs(this.view.lastSpacing - newDist)
                        || Math.abs(this.view.lastSpacing - newDist) > 50f) {
                  break;
               }
               // For example, spacing going from 200 to 230 gives a factor of 1.15, turning scale
               // 2 into 2.3. With maxScale 2.2 that is clamped, and the factor becomes 2.2/2 =
               // 1.1.
               float scaleFactor = newDist / this.view.lastSpacing;

               this.view.lastSpacing = newDist;
               float prevScale = this.view.currentScale;
               this.view.currentScale *= scaleFactor;

               if (this.view.currentScale > this.view.maxScale) {
                  this.view.currentScale = this.view.maxScale;
                  scaleFactor = this.view.maxScale / prevScale;
               } else if (this.view.currentScale < this.view.minScale) {
                  this.view.currentScale = this.view.minScale;
                  scaleFactor = this.view.minScale / prevScale;
               }

               TouchImageView.updateBounds(this.view);

               // While the scaled bitmap fits the view in either dimension, the zoom is centred on
               // the view, and shrinking recentres the image.
               if (this.view.bitmapWidth * this.view.currentScale <= this.view.viewWidth
                        || this.view.bitmapHeight * this.view.currentScale <= this.view.viewHeight) {
                  this.view.matrix.postScale(
                           scaleFactor,
                           scaleFactor,
                           this.view.viewWidth / 2f,
                           this.view.viewHeight / 2f);

                  if (scaleFactor < 1) {
                     TouchImageView.readTranslation(this.view);
                     if (scaleFactor < 1) {
                        TouchImageView.center(this.view);
                     }
                  }
               } else {
                  // Otherwise the zoom follows the finger midpoint; when shrinking, transX is
                  // pulled back into [-maxTransX, 0] and transY into [-maxTransY, 0].
                  PointF mid = TouchImageView.getMidPoint(event); // midPoint

                  this.view.matrix.postScale(scaleFactor, scaleFactor, mid.x,
                           mid.y);
                  TouchImageView.readTranslation(this.view);

                  if (scaleFactor < 1) {
                     if (this.view.transX < -this.view.maxTransX) {
                        this.view.matrix.postTranslate(-(this.view.transX + this.view.maxTransX), 0);
                     } else if (this.view.transX > 0) {
                        this.view.matrix.postTranslate(-this.view.transX, 0);
                     }

                     if (this.view.transY < -this.view.maxTransY) {
                        this.view.matrix.postTranslate(0, -(this.view.transY + this.view.maxTransY));
                     }

                     else if (this.view.transY > 0) {
                        this.view.matrix.postTranslate(0, -this.view.transY);
                     }
                  }
               }
               TouchImageView.afterScale(this.view);

            }
         }
         break;
      }

      this.view.setImageMatrix(this.view.matrix);
      this.view.invalidate();

      // atMinScale is static and so shared by every TouchImageView; the listener fires only when
      // equality with minScale changes, not on every event spent there.
      if (TouchImageView.atMinScale != (this.view.currentScale == this.view.minScale)) {
         this.view.zoomListener
                  .onZoomChangeListener(this.view.currentScale == this.view.minScale);

         TouchImageView.atMinScale = this.view.currentScale == this.view.minScale;
      }
         return false;

   }

   final TouchImageView view;
}
