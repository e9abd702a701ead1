/*
 * Holds one animated ball's position, colour, opacity fraction (starting fully opaque at 1) and
 * the shape drawable that renders it.
 */
package unnamed;

import android.graphics.drawable.ShapeDrawable;

public final class Ball {
   public Ball(ShapeDrawable myDrawable) {
      this.drawable = myDrawable;
   }

   public float x = 0f;
   public float y = 0f;
   public int color;
   float alpha = 1f;

   public ShapeDrawable drawable;
}
