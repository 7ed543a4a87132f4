/*
 * Writes a receipt trace made of two fixed-width records, P and then R, to a stream.
 * riempiConfigurazioni must run first, because it loads the per-record field layouts that both
 * Ricevuta.preparaValoriRecord and creaRecord read. creaRecord resolves B(n) and S(n) references
 * through the record-B parser and pads each value to its configured length and format.
 */
package zallavo.IDTE.generale2007;

import zallavo.IDTE.resources.ConfigCampo;
import zallavo.IDTE.resources.Configurazioni;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.resources.ResourceLoader;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

public class TracciatoRicevuta {
    private static TracciatoRicevuta self = null;
    /**
     * Field layouts for records P and R. Both are null until riempiConfigurazioni is called.
     */
    private Configurazioni recordPConfig, recordRConfig;

    public final static String A_CAPO = "\r\n";

    private TracciatoRicevuta() { }

    private String creaRecord(String[] fieldValues, RecordParser recB, char recType) {
        StringBuffer record = new StringBuffer();
        // Any recType other than 'P' uses the R layout.
        Configurazioni confRec = ((recType == 'P') ? recordPConfig : recordRConfig);
        int i;

        // Value i is formatted with layout entry i, so the layout needs at least as many entries
        // as there are values.
        for (i = 0; i < fieldValues.length; i++) {
            ConfigCampo currCampo = confRec.getConfigAt(i);
            String value = fieldValues[i].trim();
            // "B(12)" reads field 12 of record B, since the substring drops the leading "B(" and
            // the trailing ")".
            if (value.startsWith("B(")) {
                value = recB.prendiValore(Integer.parseInt(
                            value.substring(2, value.length() - 1))).trim();
            }
            else
            if (value.startsWith("S(")) {
                value = recB.prendiValore(Integer.parseInt(
                            value.substring(2, value.length() - 1))).trim();
                // S( references treat a value of "0" as empty, so the field is written as blank
                // padding instead of a zero.
                if (value.equals("0"))
                    value = "";
            }
            // i formati 1 e 8 sono trattati come stringhe, gli altri come numeri
            value = (currCampo.formato == 1 ||
                     currCampo.formato == 8) ?
                        Util.formStr(currCampo.lunghezza, value, 'R') :
                        Util.formNum(currCampo.lunghezza, value);
            // Fields are concatenated with no separators, so record width is the sum of the
            // configured lengths.
            record.append(value);
        }
        return record.toString();
    }

    public static TracciatoRicevuta getInstance() {
        if (self == null)
            self = new TracciatoRicevuta();
        return self;
    }

    public void riempiConfigurazioni(String tipoMod) throws IOException {
        recordPConfig = new Configurazioni(new Vector());
        recordRConfig = new Configurazioni(new Vector());

        recordPConfig.load(tipoMod + "_config_recp" + ".res");
        recordRConfig.load(tipoMod + "_config_recr" + ".res");
    }

    public void scriviTracciato(RecordParser recB, Dichiarazione dic,
                            Ricevuta ricModello, OutputStream stream) {
        // The writer uses the platform default charset. The P and R records are written back to
        // back with no line break between them.
        PrintWriter out = new PrintWriter(new BufferedWriter(
                                  new OutputStreamWriter(stream)));
        String[] recValues;

        try {
            recValues = ricModello.preparaValoriRecord(recB, dic, recordPConfig, 'P');
            out.write(creaRecord(recValues, recB, 'P'));
            recValues = ricModello.preparaValoriRecord(recB, dic, recordRConfig, 'R');
            out.write(creaRecord(recValues, recB, 'R'));
            out.flush();
        } finally {
            // Closing in finally also closes the caller's stream, even when preparing values
            // throws.
            out.close();
        }
    }
    public void scriviTracciato(RecordParser recB, Dichiarazione dic,
            Ricevuta ricModello, String fileName) throws FileNotFoundException {
        // Opening the file throws FileNotFoundException if it cannot be created. The other
        // overload closes the stream.
        scriviTracciato(recB, dic, ricModello, new FileOutputStream(fileName));
    }
}
