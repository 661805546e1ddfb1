/*
 * Runs App.main with command-line options and checks what it prints to standard output. The
 * printing test builds a two-page PDF and sends it to the printer named Receipt. It then waits for
 * stubs/receipt.bin to grow, takes the bytes added since the start as the job, and walks them band
 * by band to count the raster rows and check the trailing cut. The other tests look for the error
 * messages about a missing option and a missing order file.
 */
package cytara;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Printing needs stubs/print-system.sh.
public class AppTest {

    /**
     * Swaps System.out for a buffer while App.main runs and restores it in finally, so the console
     * comes back even when main throws; the result is all the text main printed.
     */
    private static String run(String... args) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            App.main(args);
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    @Test
    void missingOptionIsPrinted() throws Exception {
        assertTrue(run("-p", "Receipt").contains("Missing required option"));
    }

    @Test
    void printsEveryPageAsRasterThenOnePartialCut(@TempDir Path dir) throws Exception {
        Path order = dir.resolve("order.pdf");
        try (PDDocument document = new PDDocument()) {
            // 1 and 2 inches high: 203 and 406 rows at 203 DPI.
            document.addPage(new PDPage(new PDRectangle(144, 72)));
            document.addPage(new PDPage(new PDRectangle(144, 144)));
            document.save(order.toFile());
        }
        Path printed = Path.of("stubs/receipt.bin");
        int before = (int) Files.size(printed);

        assertEquals("", run("--printer", "Receipt", "--order", order.toString()));
        // Polls up to 600 times at 100 ms each, about a minute, until the job bytes arrive.
        for (int i = 0; i < 600 && Files.size(printed) == before; i++) {
            Thread.sleep(100);
        }
        byte[] all = Files.readAllBytes(printed);
        byte[] job = Arrays.copyOfRange(all, before, all.length);
        // The job is ESC a n, GS v 0 m xL xH yL yH and its dots, band after band, then GS V 1.
        int rows = 0;
        int i = 0;
        // A band starts with ESC at offset 0 and GS at offset 3; bytes 7 and 8 hold the bytes per
        // row and bytes 9 and 10 hold the row count, so each band spans 11 header bytes plus width
        // times height.
        while (job[i] == 27 && job[i + 3] == 29) {
            int height = (job[i + 9] & 0xFF) | (job[i + 10] & 0xFF) << 8;
            rows += height;
            i += 11 + ((job[i + 7] & 0xFF) | (job[i + 8] & 0xFF) << 8) * height;
        }
        // The two pages together give 609 rows.
        assertEquals(203 + 406, rows);
        assertArrayEquals(new byte[] {29, 'V', '1'}, Arrays.copyOfRange(job, i, job.length));
    }

    @Test
    void missingOrderFileIsPrinted() throws Exception {
        assertTrue(run("-p", "Receipt", "-o", "no-such-order.pdf").contains("no-such-order.pdf"));
    }
}
