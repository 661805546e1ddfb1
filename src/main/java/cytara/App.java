/*
 * Parses two required command-line options, a printer name and a PDF path, with Apache Commons
 * CLI, then passes both to GetzPrinter to print the PDF. A parse failure, such as a missing
 * required option, and any IOException from printing are printed to standard output instead of
 * propagating out of readArgs.
 */
package cytara;

import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class App {

    public void readArgs(String[] args) {

        // option to choose printer
        Option printerOption = Option.builder("p")
            .argName("opt1")
            .longOpt("printer")
            .hasArg()
            .required(true)
            .desc("The printer will be selected")
            .build();

        // option to choose order
        Option orderOption = Option.builder("o")
            .argName("opt2")
            .longOpt("order")
            .hasArg()
            .required(true)
            .desc("The path of the PDF File")
            .build();

        Options options = new Options();
        CommandLineParser commandLineParser = new DefaultParser();

        options.addOption(printerOption);
        options.addOption(orderOption);

        try {
            // parse throws ParseException when either required option is absent, so the printing
            // block below runs only when both values are present.
            CommandLine commandLine = commandLineParser.parse(options, args);
            String printerName = commandLine.getOptionValue("p");
            String orderPath = commandLine.getOptionValue("o");

            try {
                // The print service is looked up by name before the PDF is opened, so a bad
                // printer name fails here without any file being read.
                GetzPrinter printer = new GetzPrinter(printerName);
                printer.printPDF(orderPath);
            } catch (IOException e) {
                System.out.println(e);
            }

        } catch (ParseException e) {
            System.out.println(e);
        }
    }

    public static void main(String[] args) throws IOException {

        App app = new App();
        app.readArgs(args);
        
    }
}
