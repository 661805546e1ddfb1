// Stand-in for the ESC/POS receipt printer, a device: it listens on the raw printing port of this
// machine and appends the bytes of every job to the file it is given.

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ReceiptPrinter {

    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(9100, 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket job = server.accept(); OutputStream file = new FileOutputStream(args[0], true)) {
                    file.write(job.getInputStream().readAllBytes());
                }
            }
        }
    }
}
