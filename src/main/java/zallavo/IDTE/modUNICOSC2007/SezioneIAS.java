/*
 * Checks the IAS part of section RF, which spans three rows from primaRiga, all read in module
 * 00000001: the option row, the positive-components row and the negative-components row. The
 * constructor builds every field key once, from primaRiga and from three key prefixes supplied by
 * the caller, and liquidaComponente only reads them. Fields depending on the IAS option must be
 * empty when it is not set. Each component amount must not be below its first-application value. A
 * value in vd_rimanenze needs at least one of the two inventory options.
 */
package zallavo.IDTE.modUNICOSC2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2007.Sezione;

public class SezioneIAS extends Sezione
{
   /**
    * Complete field keys, each holding section, row, column and the fixed module, so only the
    * first module is ever checked.
    */
   String opzione_IAS;
   String opzione_rimanenze;
   String opzione_opere_ultrannuali;
   String cp_rimanenze;
   String cp_opere;
   String cp_prima_applicazione;
   String cp_importo;
   String cn_rimanenze;
   String cn_prima_applicazione;
   String cn_importo;
   String va_neutralizzazione;
   String vd_neutralizzazione;
   String vd_rimanenze;
   
   protected void liquidaComponente()
   {
      // Opzione IAS non indicata: i campi collegati non vanno compilati
      
      if ( L(opzione_IAS) == 0 )
      {
         // Eleven dependent fields are checked here, each raising 5442 when non-zero. vd_rimanenze
         // is not among them and has its own check at the end. The method does not return after
         // this block, so every later check still runs.
         String codice = opzione_rimanenze;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = opzione_opere_ultrannuali;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = cp_rimanenze;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = cp_opere;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = cp_prima_applicazione;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = cp_importo;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = cn_rimanenze;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = cn_prima_applicazione;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = cn_importo;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = va_neutralizzazione;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
         codice = vd_neutralizzazione;
         if (L(codice) != 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "5442",  codice, S(codice));
      }

      // Componenti positivi
      new MaggioreSommaColonne(doc,
                               quadro,
                               primaRiga+1,
                               3,
                               Costanti.CONFERMA).liquida();
      // The MaggioreSommaColonne call above receives row primaRiga+1, the value 3 and CONFERMA and
      // runs at once through liquida. Here the amount in column 004 must be at least the
      // first-application value in column 003; example: 300 against 500 gives 5450 carrying 500.
      String codice = cp_importo;
      if ( L(codice) < L(cp_prima_applicazione))
         DIA(Costanti.CONFERMA, "5450", codice, S(codice), L(cp_prima_applicazione));
      
      // Componenti negativi
      new MaggioreSommaColonne(doc,
                               quadro,
                               primaRiga+2,
                               2,
                               Costanti.CONFERMA).liquida();
      // Same rule for the negative row: its amount in column 003 against the first-application
      // value in column 002, after the MaggioreSommaColonne call on row primaRiga+2 with value 2.
      codice = cn_importo;
      if ( L(codice) < L(cn_prima_applicazione))
         DIA(Costanti.CONFERMA, "5450", codice, S(codice), L(cn_prima_applicazione));

      // Rimanenze indicate senza alcuna opzione
      codice = vd_rimanenze;
      // Inventory values need at least one of the options in columns 002 and 003 of the option
      // row. With both at 0, any non-zero vd_rimanenze gets 5443 whatever the IAS option holds.
      if ( L(opzione_rimanenze) == 0   &&
           L(opzione_opere_ultrannuali) == 0 &&
           L(codice) != 0 )
        DIA(Costanti.BLOCCANTE_NO_BP, "5443", codice, S(codice));
        
   }

   /**
    * The last three arguments are key prefixes to which only the module 00000001 is appended, so
    * each must already hold the section, row and column parts; String.valueOf turns a null one
    * into the text null.
    */
   public SezioneIAS(ContenutoDocumento doc,
        int primaRiga,
        int ultimaRiga,
        String va_neutralizzazione,
        String vd_neutralizzazione,
        String vd_rimanenze)
   {
      // The section is always RF; this super call takes no module count, and every key below fixes
      // the module.
      super(doc, "RF", primaRiga, ultimaRiga);

      // Option row primaRiga holds the IAS option in column 001, the inventory option in 002 and
      // the multi-year works option in 003. Example: with primaRiga 20 the keys address rows 20,
      // 21 and 22.
      opzione_IAS = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga)).
         append("001").
         append("00000001").
      toString();

      opzione_rimanenze = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga)).
         append("002").
         append("00000001").
      toString();
         
      opzione_opere_ultrannuali = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga)).
         append("003").
         append("00000001").
      toString();
         
      // Positive components on row primaRiga+1, columns 001 to 004, with the amount last.
      cp_rimanenze = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga+1)).
         append("001").
         append("00000001").
      toString();
         
      cp_opere = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga+1)).
         append("002").
         append("00000001").
      toString();
         
      cp_prima_applicazione = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga+1)).
         append("003").
         append("00000001").
      toString();
         
      cp_importo = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga+1)).
         append("004").
         append("00000001").
      toString();
         
      // Negative components on row primaRiga+2, columns 001 to 003; this row has no works column.
      cn_rimanenze = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga+2)).
         append("001").
         append("00000001").
      toString();
         
      cn_prima_applicazione = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga+2)).
         append("002").
         append("00000001").
      toString();
         
      cn_importo = new StringBuffer(String.valueOf(quadro)).
         append(Util.formNum(3,primaRiga+2)).
         append("003").
         append("00000001").
      toString();
         
      // Caller-supplied prefixes completed with the module number only.
      this.va_neutralizzazione = new StringBuffer(String.valueOf(va_neutralizzazione)).
         append("00000001").
      toString();
         
      this.vd_neutralizzazione = new StringBuffer(String.valueOf(vd_neutralizzazione)).
         append("00000001").
      toString();
         
      this.vd_rimanenze = new StringBuffer(String.valueOf(vd_rimanenze)).
         append("00000001").
      toString();
         
   }
}
