/*
 * Shows an image with a mirrored, faded copy below it. drawReflection builds a taller bitmap
 * holding the original on top and a vertically flipped copy underneath, then fades that lower part
 * with a gradient. It recycles the bitmap currently shown and displays the composite.
 * setReflectedImageBitmap and setImageResource both route through drawReflection.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.widget.AppCompatImageView;

public final class ReflectedImageView extends AppCompatImageView {
    public final void drawReflection(Bitmap paramBitmap) {

        Bitmap originalImage = paramBitmap;

        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        Matrix matrix = new Matrix();
        // preScale(1, -1) flips vertically, so createBitmap below yields an upside-down copy of
        // the whole image.
        matrix.preScale(1.0F, -1.0F);

        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, 0, width, height, matrix, false);

        // The result is one and a half times as tall: a 200x100 image gives 200x150, and the
        // flipped copy drawn at y 100 is cut off after 50 rows, showing only the original's bottom
        // half mirrored.
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, height + height / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(originalImage, 0.0F, 0.0F, null);

        Paint defaultPaint = new Paint();
        canvas.drawRect(0.0F, height, width, height, defaultPaint);
        canvas.drawBitmap(reflectionImage, 0.0F, height, null);
        // The canvas has already copied the flipped pixels, so the temporary bitmap can be
        // recycled.
        reflectionImage.recycle();

        Paint paint = new Paint();
        // The gradient spans from the original's bottom edge to the result's bottom, and DST_IN
        // multiplies the alpha of the pixels under the rect by the gradient's, shading the
        // reflection by height while the original above is untouched.
        paint.setShader(new LinearGradient(0.0F, originalImage.getHeight(), 0.0F, bitmapWithReflection.getHeight(), -2130706433, 16777215, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0.0F, height, width, bitmapWithReflection.getHeight(), paint);
        // The bitmap currently on screen is recycled before the composite replaces it.
        BitmapDrawable bitmapDrawable = (BitmapDrawable)getDrawable();

        if (bitmapDrawable != null)
            bitmapDrawable.getBitmap().recycle();
        setImageBitmap(bitmapWithReflection);
    }


    public final void setReflectedImageBitmap(Bitmap paramBitmap) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable)getDrawable();

        if (bitmapDrawable != null)
            bitmapDrawable.getBitmap().recycle();
        // Showing the caller's bitmap first means drawReflection recycles it after copying it, so
        // callers must not use that bitmap afterwards.
        super.setImageBitmap(paramBitmap);
        drawReflection(paramBitmap);
    }


    public ReflectedImageView(Context paramContext) {
        super(paramContext);
    }

    @Override
    public final void setImageResource(int paramInt) {
        // The decoded bitmap only feeds the composite, so it is recycled once drawReflection has
        // copied it.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), paramInt);
        drawReflection(bitmap);
        bitmap.recycle();
    }
}
