/*
 * Adds up the excess amounts for each receiving tax code across all modules and rows of the
 * configured quadro. Any tax code whose total is above 516457 gets confirmation 5724. Every
 * existing row must have a non-zero tribute code. On the first row, or when no tax-code column is
 * configured, the amount comes from column 002 and is credited to the tax code in field B2. On the
 * other rows, the row's own tax-code and amount columns are used.
 */
package zallavo.IDTE.modCNM2007;

import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.Sezione;

import java.util.Enumeration;
import java.util.Hashtable;

public class SezioneEccedenzeNoIres extends Sezione
{
  private String codiceTributo, codiceFiscale, importo;

  /**
   * Maps each tax code to a two-element array: the field code to report in the 5724 message, and
   * the running total kept as a decimal string.
   */
  Hashtable eccedenze=new Hashtable();

  protected void liquidaComponente()
  {
	String[] valori={"","0"};

	for (int indmod=1;indmod<=getNumMaxMod();indmod++)
    {
      String modulo=Util.formNum(8,indmod);

      for (int indriga=primaRiga;indriga<=ultimaRiga;indriga++) {
      	String riga=Util.formNum(3,indriga);
      
      	if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo)) {
    	
        	String codice=quadro+riga+codiceTributo+modulo;;
        	if (L(codice)==0)
        	
           		DIA(Costanti.CONFERMA,"1016",codice,"");
           	
           	codice= quadro+riga+"002"+modulo;
	
			// These defaults apply on the first row, or when no tax-code column is configured. The
			// tax code comes from B2, and XXB02 is the field to report.
			String CF=S("B2");
			String campoCF="XXB02";
			
			if ((!codiceFiscale.equals("")) && (!(indriga==primaRiga))){
			
				codice= quadro+riga+codiceFiscale+modulo;
				
				if (L(codice)==0)
					DIA(Costanti.CONFERMA,"1016",codice,"");
			
				CF=S(codice);
				campoCF=codice;
			
				codice=quadro+riga+importo+modulo;
			}
		
			if (L(codice)==0)
	    		DIA(Costanti.CONFERMA,"1016",codice,"");
			else{
	    		// The first non-zero amount for a tax code creates its entry with a zero total, so
	    		// the lookup below always finds an array.
	    		if (!eccedenze.containsKey(CF)){
					valori=new String[2];
					valori[0]= campoCF;
					valori[1]="0";
	
					eccedenze.put(CF,valori);
				}
	
				valori = leggiValori(CF);
	
				// The array stored in the map is updated in place. For example, amounts of 300000
				// and 250000 for one tax code give 550000, which the final loop reports.
				valori[1]=Util.format(Long.parseLong(valori[1]) + L(codice));
			}
		
		} //if (doc.dich.esisteQuadroRigaModello(
	}
	}
	Enumeration listakeys = eccedenze.keys();

	// Una CF (destinatario/cessionario) non puo' ricevere piu' di euro 516.457 di eccedenze dai vari cedenti
	
	while(listakeys.hasMoreElements())
	{
	String CF=(String)listakeys.nextElement();

	valori = leggiValori(CF);

	if(Long.parseLong(valori[1])>516457)
    	DIA(Costanti.CONFERMA,"5724",valori[0],valori[1],516457L);
	}

  }

	/**
	 * Returns null for an unknown key. Both callers ask only for keys that already have an entry.
	 */
	private String[] leggiValori(String chiave)

	{
  
		return (String[])eccedenze.get(chiave);

	}

  public SezioneEccedenzeNoIres(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga, int ultimaRiga, String codiceTributo, String codiceFiscale, String importo)
  {
    super(doc,quadro,numMaxmod,primaRiga,ultimaRiga);
    this.codiceTributo=codiceTributo;
    this.codiceFiscale=codiceFiscale;
    this.importo=importo;
  }
}
