/*
 * Liquidates the RL section: liquidaComponente runs four passes in a fixed order, each summing or
 * deriving amounts, writing them back with inserisciCampo and calling DIA where stored values
 * disagree. Field codes join the section prefix, a three-digit row, a three-digit column and an
 * eight-digit module number, with 00000001 being the first module. Only the sports pass uses the
 * pf helper built in the constructor.
 */
package zallavo.IDTE.modUNICOPF2007;

import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ContenutoDocumento;
import zallavo.IDTE.liquidatori2007.Costanti;
import zallavo.IDTE.liquidatori2007.PF;
import zallavo.IDTE.liquidatori2007.Quadro;
import zallavo.IDTE.modUNICOPF.ModelloUNI07;

public class QuadroRL extends Quadro
{
	PF pf;

	private void liquidaRLCapitali()
	{

		String riga,indrigastr,indmodstr,quadroRiga,modello,codice;
		long totaleRedditi=0,totaleRitenute=0;
		int indriga,indmod;

		// Every module up to getNumMaxMod() is scanned for rows 001 and 002; a row absent from a
		// module adds nothing to the totals.
		for(indmod=1;indmod<=getNumMaxMod();indmod++)
		{
			indmodstr=Util.formNum(8,indmod);
			for(indriga=1;indriga<=2;indriga++)
			{
				indrigastr=Util.formNum(3,indriga);
				riga=indrigastr;
				modello=indmodstr;

				quadroRiga=quadro+riga;
				if(doc.dich.esisteQuadroRigaModello(quadroRiga+modello))
				{
					if(L(quadroRiga + "001" + modello) == 0)
						DIA(Costanti.WARNING_CONTROLLI,"1016",
						quadroRiga + "001" + modello,"","");

					if(L(quadroRiga + "002" + modello) == 0)
						DIA(Costanti.WARNING_CONTROLLI,"1016",
						quadroRiga + "002" + modello,"","");

					// Even when column 003 exceeds column 002, both columns are still added to the
					// totals below.
					if(L(quadroRiga + "003" + modello) > L(quadroRiga + "002" + modello))
						DIA(Costanti.BLOCCANTE_NO_BP,"1027",
						quadroRiga + "003" + modello,
						S(quadroRiga + "003" + modello),
						L(quadroRiga + "002" + modello));

					totaleRedditi+=L(quadroRiga + "002" + modello);
					totaleRitenute+=L(quadroRiga + "003" + modello);


				}
			}
		}
		// The totals across all modules go to row 003 of the first module only, e.g. column 002 at
		// 500 and 700 in two modules gives 1200.
		codice=quadro + "003002" + "00000001"; //RL003/002
		inserisciCampo(codice,totaleRedditi);
		controllaUguaglianza(codice,totaleRedditi,Costanti.BLOCCANTE_NO_BP);

		codice=quadro + "003003" + "00000001"; //RL003/003
		inserisciCampo(codice,totaleRitenute);
		controllaUguaglianza(codice,totaleRitenute,Costanti.BLOCCANTE_NO_BP);
	}

	private void liquidaRLDiversi()
	{
		String codice,riga,indrigastr,quadroRiga;
		int indriga;
		long totaleRedditi=0,totaleSpese=0,calcolato;

		for(indriga=4;indriga<=16;indriga++)
		{
			indrigastr=Util.formNum(3,indriga);
			riga=indrigastr;

			quadroRiga=quadro+riga;

			if(doc.dich.esisteQuadroRigaModello(quadroRiga+"00000001"))
			{
				if(L(quadroRiga + "002" + "00000001") >
					L(quadroRiga + "001" + "00000001"))
					DIA(Costanti.BLOCCANTE_NO_BP,"1027",
					quadroRiga + "002" + "00000001",
					S(quadroRiga + "002" + "00000001"),
					L(quadroRiga + "001" + "00000001"));

				//calcolati
				totaleRedditi+=L(quadroRiga + "001" + "00000001");
				totaleSpese+=L(quadroRiga + "002" + "00000001");
			}
		}
		codice=quadro + "017001" + "00000001"; //RL017/001
		inserisciCampo(codice,totaleRedditi);
		controllaUguaglianza(codice,totaleRedditi,Costanti.BLOCCANTE_NO_BP);

		codice=quadro + "017002" + "00000001"; //RL017/002
		inserisciCampo(codice,totaleSpese);
		controllaUguaglianza(codice,totaleSpese,Costanti.BLOCCANTE_NO_BP);

		codice=quadro + "018001" + "00000001"; //RL018/001
		// Reads back the row 017 totals just written, so those insertions must come first; a
		// negative net becomes 0, e.g. 1000 less 1500.
		calcolato=L(quadro+"017001"+"00000001")-L(quadro+"017002"+"00000001");
		if(calcolato < 0) calcolato=0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

	}

	private void liquidaRLAttivitàSportive()
	{
		double calcolato=0,RL021001=0,RL021002=0,RL022002=0,RL023002=0;
		boolean agevolazioneAutomatica=true;

		// With ASSISTENZA set, liquidaAddizionaleRegionale gets false and the three closing
		// checks, which let differences of 1 or less pass, are skipped.
		if(Costanti.ASSISTENZA) agevolazioneAutomatica=false;

		/* liquidazione lineare deduzione */

		if(D("RL02000100000001")<=7500.00) RL021001=0.00;
		else if(D("RL02000100000001")<=28158.00) RL021001=D("RL02000100000001") - 7500.00;
		else RL021001=20658.00;
		// RL020/001 is split: nothing up to 7500, the part above 7500 capped at 20658 (28158 −
		// 7500), and the excess over 28158 in RL021/002; e.g. 30000 gives 20658 and 1842.
		inserisciCampo("RL02100100000001",RL021001);

		if(D("RL02000100000001")<=28158.00) RL021002=0.00;
		else RL021002=D("RL02000100000001") - 28158.00;
		inserisciCampo("RL02100200000001",RL021002);

		/* agevolazione */

		calcolato=Math.round(0.23*D("RL02100100000001"));
		// Uses the stored RL021/001, not the local value: 20658 × 0.23 rounds to 4751, so an
		// RL022/001 of 5000 leaves 249, floored at zero.
		RL022002=Math.max(0,D("RL02200100000001")-calcolato);
		inserisciCampo("RL02200200000001",RL022002);

		/* addizionale regionale */

		int[] stradetr=pf.restituisciNumFigli("FA");
		// The rounded result, computed from the stored RL021/001 and the first entry returned by
		// restituisciNumFigli, is subtracted from RL023/001 and floored at zero.
		calcolato=Math.round(pf.liquidaAddizionaleRegionale("UPF",D("RL02100100000001"),agevolazioneAutomatica,stradetr[0]));
		RL023002=Math.max(0,D("RL02300100000001")-calcolato);
		inserisciCampo("RL02300200000001",RL023002);

		if(!Costanti.ASSISTENZA)
		{
			if(Math.abs(D("RL02100100000001")-RL021001)>1)
				DIA(Costanti.CONFERMA,"1018","RL02100100000001",S("RL02100100000001"),RL021001);
			if(Math.abs(D("RL02100200000001")-RL021002)>1)
				DIA(Costanti.CONFERMA,"1018","RL02100200000001",S("RL02100200000001"),RL021002);
			if(Math.abs(D("RL02200200000001")-RL022002)>1)
				DIA(Costanti.CONFERMA,"1018","RL02200200000001",S("RL02200200000001"),RL022002);
		}
	}

	protected void liquidaComponente()
	{
		liquidaRLCapitali();
		liquidaRLDiversi();
		liquidaRLAttivitàSportive();
		liquidaRLAltriRedditi();
	}

	public QuadroRL(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RL",quadroDaLiquidare);

		// pf gets its own ModelloUNI07 bound to the same declaration and record B as this section.
		Modello modello=new ModelloUNI07();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);

		pf=new PF(modello);
	}

	private void liquidaRLAltriRedditi()
	{
		double comodo=0;
		String codice="";

		// The three results are zeroed, then overwritten in order, since RL029 reads the RL027 and
		// RL028 values written just before it.
		inserisciCampo("RL02700100000001", 0.00);

		inserisciCampo("RL02800100000001", 0.00);

		inserisciCampo("RL02900100000001", 0.00);

		/* RL027/001 */

		codice="RL027001";
		comodo=D("RL02400100000001")+D("RL02500100000001")+D("RL02600100000001");

		inserisciCampo(codice+"00000001",comodo);
		if(D(codice+"00000001")!=comodo)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice+"00000001"),comodo);

		/* RL028/001 */

		codice="RL028001";
		// Rounded 0.25 of RL024 plus 0.15 of RL025, e.g. 1000 and 2000 give 550; RL026 counts only
		// in RL027.
		comodo=Math.round(0.25*D("RL02400100000001")+0.15*D("RL02500100000001"));

		inserisciCampo(codice+"00000001",comodo);
		if(Math.abs(D(codice+"00000001")-comodo)>1)
			DIA(Costanti.CONFERMA,"1018",codice,S(codice+"00000001"),comodo);

		/* RL029/001 */

		codice="RL029001";
		comodo=D("RL02700100000001")-D("RL02800100000001");

		inserisciCampo(codice+"00000001",comodo);
		if(D(codice+"00000001")!=comodo)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice+"00000001"),comodo);

        // RL030 above RL027 only leads to a DIA call with WARNING_CONTROLLI and 4420, not a
        // blocking code.
        if (D("RL03000100000001") > D("RL02700100000001"))
            DIA(Costanti.WARNING_CONTROLLI,"4420","RL03000100000001","","");


	}
} // QuadroRL
