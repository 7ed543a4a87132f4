package zallavo.IDTE.generale2007;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * File delle dichiarazioni accettate (.dcm): il record A, i record delle dichiarazioni con
 * esito inferiore a 14 e il record Z ricostruito. I record di una dichiarazione restano in
 * memoria finche' non se ne conosce l'esito.
 */
public class Dcm {

    private String nomeDcm;
    private FileOutputStream fileDcm;
    private Vector memoRec = new Vector();
    private String codiceErrore = "";

    public Dcm() {
    }

    public String getCodiceErrore() {
        return codiceErrore;
    }

    public FileOutputStream getFileDcm() {
        return fileDcm;
    }

    public String getNomeDcm() {
        return nomeDcm;
    }

    /** Accoda un record a quelli in memoria */
    public void riempiMemoRec(byte[] record) {
        memoRec.addElement(record);
    }

    /** Scrive nel file i record in memoria */
    public void scriviMemoRec() throws IOException {
        for (int i = 0; i < memoRec.size(); i++)
            fileDcm.write((byte[]) memoRec.elementAt(i));
    }

    public void setCodiceErrore(String newCodiceErrore) {
        codiceErrore = newCodiceErrore;
    }

    public void setFileDcm(FileOutputStream newFileDcm) {
        fileDcm = newFileDcm;
    }

    public void setMemoRec(Vector newMemoRec) {
        memoRec = newMemoRec;
    }

    public void setNomeDcm(String newNomeDcm) {
        nomeDcm = newNomeDcm;
    }

    /**
     * Verifica il file chiuso: record di 1900 byte, il primo A, l'ultimo Z, nessun altro A o Z e
     * almeno un record B. In caso di errore imposta il codice "1008".
     */
    public void verificaDcm() {
        try {
            FileInputStream in = new FileInputStream(nomeDcm);
            TelemInputStream telem = new TelemInputStream(in);
            byte[] record = new byte[1900];
            int letti, numRecord = 0, ctrRecB = 0;
            char tipo = ' ', primo = ' ';
            boolean fuoriPosto = false;
            while ((letti = telem.read(record)) > 0) {
                // A Z anywhere but last shows up as the type seen before the next record.
                fuoriPosto = fuoriPosto || letti != 1900 || tipo == 'Z' || (numRecord > 0 && record[0] == 'A');
                tipo = (char) record[0];
                if (numRecord++ == 0)
                    primo = tipo;
                if (tipo == 'B')
                    ctrRecB++;
            }
            telem.close();
            in.close();
            if (fuoriPosto || primo != 'A' || tipo != 'Z' || ctrRecB == 0)
                codiceErrore = "1008";
        } catch (IOException e) {
            codiceErrore = "1008";
        }
    }
}
