/*
 * Prints a PDF on an ESC/POS printer. The constructor binds a PrinterOutputStream to the named
 * print service, and printPDF then writes through that stream. printPDF renders each page to an
 * image, passes it to ImageHelper.write with a bitonal ordered dither and a raster bit-image
 * wrapper, and issues one partial cut after the last page.
 */
package cytara;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.image.BitonalOrderedDither;
import com.github.anastaciocintra.escpos.image.CoffeeImageImpl;
import com.github.anastaciocintra.escpos.image.RasterBitImageWrapper;
import com.github.anastaciocintra.output.PrinterOutputStream;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.print.PrintService;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class GetzPrinter {

    /**
     * Set only by the constructor; printPDF wraps it in an EscPos for each call.
     */
    public PrinterOutputStream printerOutputStream;

    public GetzPrinter(String printerName) throws IOException {
        PrintService printService = PrinterOutputStream.getPrintServiceByName(printerName);
        this.printerOutputStream = new PrinterOutputStream(printService);
    }

    public void printPDF(String pdfPath) throws IOException {

        File file = new File(pdfPath);

        try (EscPos escpos = new EscPos(printerOutputStream);
                PDDocument document = Loader.loadPDF(file)) {
            PDFRenderer pdfRenderer = new PDFRenderer(document);
            // Pages are indexed from zero, so an empty document sends no images but still gets the
            // cut below.
            int pageCount = document.getNumberOfPages();
            for (int i = 0; i < pageCount; i++) {
                // Rendering scales points by dpi/72, so a 612-point-wide page comes out about 1726
                // pixels wide.
                BufferedImage image = pdfRenderer.renderImageWithDPI(i, 203F);

                ImageHelper imageHelper = new ImageHelper();

                imageHelper.write(escpos, new CoffeeImageImpl(image), new RasterBitImageWrapper(),
                        new BitonalOrderedDither());
            }
            // Cuts once for the whole document, not after each page.
            escpos.cut(EscPos.CutMode.PART);
            document.close();
            escpos.close();

        } catch (IOException e) {
            // This catch also covers exceptions thrown while the resources close. Load, render,
            // write and close failures are printed here, so a caller only sees IOException from
            // the constructor.
            System.out.println(e);
        }
    }
}
