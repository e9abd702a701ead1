/*
 * onLayout keeps the attributes the print framework hands in and reports a photo document whose
 * page count equals the number of copies. onWrite needs a prior layout, because it builds its PDF
 * from those stored attributes. It gets the image through loadBitmap, so a subclass can supply it
 * lazily, draws it once per page and writes the PDF to the destination descriptor. An IOException
 * from loading or writing is reported as a failed write, and the PDF is closed either way.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints one image as a photo document with one page for each copy, the image scaled to fit the
 * page and centred.
 */
class BitmapPrintAdapter extends PrintDocumentAdapter {
    final PrintConfig config;
    final String jobName;
    Bitmap bitmap;
    private final int copies;
    /**
     * Set in onLayout and read in onWrite; it is null until the first layout.
     */
    private PrintAttributes attributes;

    BitmapPrintAdapter(PrintConfig config, String jobName, Bitmap bitmap, int copies) {
        this.config = config;
        this.jobName = jobName;
        this.bitmap = bitmap;
        this.copies = copies;
    }

    /** The image to print; UriPrintAdapter reads it from its Uri. */
    Bitmap loadBitmap() throws IOException {
        return bitmap;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
            CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(copies).build();
        // The second argument says whether the layout changed; on the first layout oldAttributes
        // is null, equals returns false, and the change is reported.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
            CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintedPdfDocument pdf = new PrintedPdfDocument(config.context, attributes);
        try {
            Bitmap image = loadBitmap();
            for (int i = 0; i < copies; i++) {
                PdfDocument.Page page = pdf.startPage(i);
                RectF content = new RectF(page.getInfo().getContentRect());
                // Fit-inside scale: for a 500x700 content rect and a 1000x500 image, min(0.5, 1.4)
                // = 0.5, so the image draws at 500x250.
                float scale = Math.min(content.width() / image.getWidth(), content.height() / image.getHeight());
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // Centres the scaled image in the content rect: with the numbers above, x = left +
                // (500 - 500) / 2 = left and y = top + (700 - 250) / 2 = top + 225.
                matrix.postTranslate(content.left + (content.width() - image.getWidth() * scale) / 2,
                        content.top + (content.height() - image.getHeight() * scale) / 2);
                Canvas canvas = page.getCanvas();
                canvas.drawBitmap(image, matrix, null);
                pdf.finishPage(page);
            }
            pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            // Every copy is drawn, so the range written is 0 to copies - 1 whatever pages asked
            // for.
            callback.onWriteFinished(new PageRange[] { new PageRange(0, copies - 1) });
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Runs after success and after a failed load alike, so the PDF's resources are
            // released on both paths.
            pdf.close();
        }
    }
}
