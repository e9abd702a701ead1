/*
 * Handles scale detector callbacks for the zoomable image view by changing its shared fields and
 * matrix directly. onScaleBegin puts the view into zoom mode. Each onScale multiplies currentScale
 * by a bounded factor, clamps it to the view's min and max, recomputes the translation limits and
 * post-scales the matrix. When shrinking, the translation is pulled back inside those limits.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

import net.welberen.app.util.TouchImageView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
   public ZoomScaleListener(TouchImageView imageView) {
      this.view = imageView;
   }

   @Override
public final boolean onScaleBegin(ScaleGestureDetector detector) {
      this.view.mode = 2; // zoom
      return true;
   }

   @Override
public final boolean onScale(ScaleGestureDetector detector) {
      float origScale = this.view.currentScale; // saves the last zoom amount
      float scaleFactor = detector.getScaleFactor();

      // limit the change per step
      scaleFactor = (float) Math.min(Math.max(0.95f, scaleFactor), 1.05);

      this.view.currentScale *= scaleFactor;
      // Clamping rewrites the factor so the matrix lands exactly on the bound: 1.9 times 1.05 is
      // 1.995, which is over a maxScale of 1.95, so the factor becomes 1.95/1.9.
      if (this.view.currentScale > this.view.maxScale) {
         this.view.currentScale = this.view.maxScale;
         scaleFactor = this.view.maxScale / origScale;
      } else if (this.view.currentScale < this.view.minScale) {
         this.view.currentScale = this.view.minScale;
         scaleFactor = this.view.minScale / origScale;
      }

      // The limits use the view's size, not the bitmap's; view width 1000, scale 2 and spaceX 50
      // give maxTransX = 2000 - 1000 - 200 = 800.
      this.view.maxTransX = this.view.viewWidth * this.view.currentScale
               - this.view.viewWidth - (2 * this.view.spaceX * this.view.currentScale);
      this.view.maxTransY = this.view.viewHeight * this.view.currentScale
               - this.view.viewHeight - (2 * this.view.spaceY * this.view.currentScale);

      // While the scaled bitmap fits the view in either dimension, the zoom is centred on the view
      // rather than on the gesture focus.
      if (this.view.bitmapWidth * this.view.currentScale <= this.view.viewWidth
               || this.view.bitmapHeight * this.view.currentScale <= this.view.viewHeight) {
         this.view.matrix.postScale(scaleFactor, scaleFactor,
                  this.view.viewWidth / 2f,
                  this.view.viewHeight / 2f);

         if (scaleFactor < 1) {
            // The translation read after scaling is what gets pulled back into [-maxTransY, 0] or
            // [-maxTransX, 0].
            this.view.matrix.getValues(this.view.matrixValues);
            float tranXX = this.view.matrixValues[Matrix.MTRANS_X];
            float tranYY = this.view.matrixValues[Matrix.MTRANS_Y];

            if (scaleFactor < 1) {
               if (Math.round(this.view.bitmapWidth
                        * this.view.currentScale) < this.view.viewWidth) {
                  // image narrower than the view: keep it inside vertically
                  if (tranYY < -this.view.maxTransY) {
                     this.view.matrix.postTranslate(0, -(tranYY + this.view.maxTransY));
                  }

                  else if (tranYY > 0) {
                     this.view.matrix.postTranslate(0, -tranYY);
                  }
               }

               // otherwise keep it inside horizontally
               else {
                  if (tranXX < -this.view.maxTransX) {
                     this.view.matrix.postTranslate(-(tranXX + this.view.maxTransX), 0);
                  } else if (tranXX > 0) {
                     this.view.matrix.postTranslate(-tranXX, 0);
                  }
               }
            }
         }
      }

      else {
         // Larger images zoom around the gesture focus point, and both axes are corrected
         // afterwards.
         this.view.matrix.postScale(scaleFactor, scaleFactor,
                  detector.getFocusX(), detector.getFocusY());

         // fix on limits, if neccessary
         this.view.matrix.getValues(this.view.matrixValues);
         float tranX = this.view.matrixValues[Matrix.MTRANS_X];
         float tranY = this.view.matrixValues[Matrix.MTRANS_Y];

         // when shrinking, keep the image inside the limits
         if (scaleFactor < 1) {
            if (tranX < -this.view.maxTransX) {
               this.view.matrix.postTranslate(-(tranX + this.view.maxTransX), 0);
            } else if (tranX > 0) {
               this.view.matrix.postTranslate(-tranX, 0);
            }

            if (tranY < -this.view.maxTransY) {
               this.view.matrix.postTranslate(0, -(this.view.maxTransY + tranY));
            }

            else if (tranY > 0) {
               this.view.matrix.postTranslate(0, -tranY);
            }
         }
      }
      // Returning true marks the event as handled, so the detector measures the next factor from
      // the current span.
      return true;
   }

   final TouchImageView view;

}
