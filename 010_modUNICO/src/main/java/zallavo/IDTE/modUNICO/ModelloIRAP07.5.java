package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2007.DataSogei;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Dichiarazione;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;

public class ModelloIRAP07 {
	ModelloUnico07  modUnico;  
	public static int CODWARNINGIRAP = 4;
	Dichiarazione dich;
	int codGravConferma;
	String codFiscDichiarante ="";

         private int liquidaADSsezVII(String nMod)
         {
                double comodo;
                int i;
                String mod1 = "00000001";
                String riga="";
                double credito,debito;
                int rc=0;
                double aliquota;     
                boolean multi = false;
                if (((Modello) modUnico).BI(116) == 1)
                   multi = true;                   
                // With BI(116) equal to 1, section VII works on quadro IR instead of IQ.
                String quadro = "IQ";
                if (multi)
                   quadro ="IR";

                // sez. VII
                for (i=75; i<=85; i++)          
                {
                    riga = Util.formNum(3, i);
                    // Computed columns 004, 006 and 007 of rows 075 to 085 are reset before any
                    // row is evaluated.
                    modUnico.inserisciCampo(quadro+riga+"004"+nMod, 0.0);
                    modUnico.inserisciCampo(quadro+riga+"006"+nMod, 0.0);
                    modUnico.inserisciCampo(quadro+riga+"007"+nMod, 0.0);
                }
                for (i=75; i<=85; i++)          
                {
                    riga = Util.formNum(3, i);

                    if (D(quadro+riga+"001"+nMod) == 0.0)
                        if (D(quadro+riga+"002"+nMod) > 0.0 ||
                            D(quadro+riga+"003"+nMod) > 0.0 ||
                            D(quadro+riga+"005"+nMod) > 0.0)
                         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+nMod, "", "");
                    // A missing column 002 is reported only at warning level, while missing 001
                    // and 003 use the confirmation severity.
                    if (D(quadro+riga+"002"+nMod) == 0.0)
                        if (D(quadro+riga+"001"+nMod) > 0.0 ||
                            D(quadro+riga+"003"+nMod) > 0.0 ||
                            D(quadro+riga+"005"+nMod) > 0.0)
                         rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"002"+nMod, "", "");
                    if (D(quadro+riga+"003"+nMod) == 0.0)
                        if (D(quadro+riga+"002"+nMod) > 0.0 ||
                            D(quadro+riga+"005"+nMod) > 0.0)
                         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"003"+nMod, "", "");

                    // The rate in row 030 column 002 is always read from module 00000001, whatever
                    // nMod is. When it equals 1.9, code 3 in column 003 is reported with 2 as the
                    // expected value; otherwise code 2 is reported with 3 as the expected value.
                    if (D(quadro+"030002"+mod1) == 1.9 && D(quadro+riga+"003"+nMod) == 3)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4658", quadro+riga+"003"+nMod, D(quadro+riga+"003"+nMod), 2.0);
                    if (D(quadro+"030002"+mod1) != 1.9 && D(quadro+riga+"003"+nMod) == 2)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4658", quadro+riga+"003"+nMod, D(quadro+riga+"003"+nMod), 3.0);
                      
                    // aliquota scelta in base al codice della colonna 003
                    aliquota = 0.0425;
                    if (D(quadro+riga+"003"+nMod) == 2)
                        aliquota = 0.0190 ;
                    else if (D(quadro+riga+"003"+nMod) == 3)
                        aliquota = D(quadro+"030002"+mod1)/100;
                    // Example: a base of 10000 in column 002 gives 425 at the default 0.0425, 190
                    // with code 2, and 390 with code 3 when the rate field holds 3.9. The result
                    // is rounded to a whole unit.
                    comodo = Math.round(D(quadro+riga+"002"+nMod)*aliquota);
                    modUnico.inserisciCampo(quadro+riga+"004"+nMod, comodo);

                    // imposta meno versamenti: debito se positiva, credito altrimenti
                    credito=0.0; debito=0.0;
                    // Column 004 must be written just above, because this difference reads it
                    // back. For example, a tax of 425 with 500 already paid gives credit 75 and
                    // debit 0.
                    comodo = D(quadro+riga+"004"+nMod)-D(quadro+riga+"005"+nMod);
                    if (comodo >= 0)
                    {
                       debito = comodo ;
                       credito = 0;
                    }
                    else
                    {
                       debito = 0;
                       credito = Math.abs(comodo) ;
                    }
                    modUnico.inserisciCampo(quadro+riga+"006"+nMod, credito);
                    modUnico.inserisciCampo(quadro+riga+"007"+nMod, debito);
                }
                liquidaADSCoerenzaSez7(quadro, nMod, false);
                return rc;

      }
      
        private int liquidaADSsezVIII(String nMod)
      {
                int i;
                int rc=0;
                boolean multi = false;
                String riga = "";
                if (((Modello) modUnico).BI(116) == 1)
                   multi = true;                   
                // Section VIII always uses IQ, whatever the value of BI(116).
                String quadro = "IQ";

                for (i=86; i<=90; i++)          
                {
                    riga = Util.formNum(3, i);
                    
                    if (D(quadro+riga+"006"+nMod) != 0)
                    {
    		      // A non-zero date outside 1998 to 2005 only raises a warning here. The stricter
    		      // checks below run only when the row exists.
    		      DataSogei d = new DataSogei (S(quadro+riga+"006"+nMod), 1998, 2005);
                       if (!d.getOk()) 
                          rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1015", quadro+riga+"006"+nMod, S(quadro+riga+"006"+nMod), "");
                    }
                    // Mandatory columns are checked only for rows actually present in this module.
                    if (dich.esisteQuadroRigaModello(quadro+riga+nMod))
                    {   if (!dich.esisteCampo(quadro+riga+"001"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"002"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"002"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"006"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"006"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"007"+nMod))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"007"+nMod, "", "");

                        if (!dich.esisteCampo(quadro+riga+"003"+nMod))
                           rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"003"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"004"+nMod))
                           rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"004"+nMod, "", "");
                        if (!dich.esisteCampo(quadro+riga+"005"+nMod))
                           rc = Diagnostici.DIA(rc, CODWARNINGIRAP, codFiscDichiarante, "1016", quadro+riga+"005"+nMod, "", "");
                        String data= S(quadro+riga+"006"+nMod);
                        if (!Util.controlloData(data))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1015", quadro+riga+"006"+nMod, "", "");
                        else if(!Util.isData1minoreUgualeData2(data, Util.getDataCorrente()))
                           rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1077", quadro+riga+"006"+nMod, "", "");
                    }
                }
             // The coherence check runs only when BI(116) is not 1.
             if (!multi)            
                liquidaADSCoerenzaSez8(quadro, nMod, false);

           return rc;

         }

    
}
