package zallavo.IDTE.main;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a main program on a supply in a fresh folder and keeps what it wrote: the lines of the
 * .dgn and the records of the .dcm (empty when no .dcm is kept).
 */
class Esecuzione {

    final List<String> dgn;
    final List<String> dcm = new ArrayList<>();

    /** The records of a supply of the tests' resources, 1900 characters each */
    static List<String> fornitura(String nome) throws Exception {
        byte[] dati = Files.readAllBytes(new File("src/test/resources/forniture/" + nome).toPath());
        List<String> record = new ArrayList<>();
        for (int i = 0; i + 1900 <= dati.length; i += 1900)
            record.add(new String(dati, i, 1900, StandardCharsets.ISO_8859_1));
        return record;
    }

    Esecuzione(Class<?> programma, List<String> record) throws Exception {
        this(programma, String.join("", record).getBytes(StandardCharsets.ISO_8859_1));
    }

    Esecuzione(Class<?> programma, byte[] fornitura) throws Exception {
        this(programma, fornitura, false);
    }

    /**
     * With processoSeparato the program runs in a JVM of its own whose working directory is the
     * fresh folder, so the files it writes in its working directory (temp.dat of the 770
     * programs) stay in that folder.
     */
    Esecuzione(Class<?> programma, List<String> record, boolean processoSeparato) throws Exception {
        this(programma, String.join("", record).getBytes(StandardCharsets.ISO_8859_1), processoSeparato);
    }

    private Esecuzione(Class<?> programma, byte[] fornitura, boolean processoSeparato) throws Exception {
        File dir = Files.createTempDirectory("idte").toFile();
        File in = new File(dir, "fornitura.txt");
        Files.write(in.toPath(), fornitura);
        String[] argomenti = { in.getPath(), new File(dir, "esito").getPath(), new File(dir, "esito").getPath() };
        if (processoSeparato) {
            List<String> comando = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), programma.getName()));
            comando.addAll(Arrays.asList(argomenti));
            new ProcessBuilder(comando).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "console.txt")).start().waitFor();
        } else
            programma.getMethod("main", String[].class).invoke(null, (Object) argomenti);
        dgn = Files.readAllLines(new File(dir, "esito.dgn").toPath(), StandardCharsets.ISO_8859_1);
        File fileDcm = new File(dir, "esito.dcm");
        if (fileDcm.exists()) {
            String dati = new String(Files.readAllBytes(fileDcm.toPath()), StandardCharsets.ISO_8859_1);
            for (int i = 0; i < dati.length(); i += 1900)
                dcm.add(dati.substring(i, i + 1900));
        }
    }

    /** The diagnostic records ('2') of the given error code */
    List<String> diagnostici(String codErr) {
        List<String> trovati = new ArrayList<>();
        for (String riga : dgn)
            if (riga.startsWith("2") && riga.substring(23, 27).equals(codErr))
                trovati.add(riga);
        return trovati;
    }

    /** Tax code (trimmed) of a diagnostic record */
    static String cf(String diagnostico) {
        return diagnostico.substring(7, 23).trim();
    }

    /** Severity of a diagnostic record */
    static int gravita(String diagnostico) {
        return Integer.parseInt(diagnostico.substring(27, 29));
    }

    /** The seven declaration counters of the closing record: total, 0, 4, 8, 12, 14, 16 */
    int[] contatori() {
        String chiusura = dgn.get(dgn.size() - 1);
        int[] ctr = new int[7];
        for (int i = 0; i < 7; i++)
            ctr[i] = Integer.parseInt(chiusura.substring(1 + 6 * i, 7 + 6 * i).trim());
        return ctr;
    }
}
