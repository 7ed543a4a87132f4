package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;
import zallavo.IDTE.modUNICO.ModelloUnico07;

public class ModelloU5007 extends ModelloUnico07 implements Assistenza {

	 /**
	  * Recomputes each derived line of the RD section, writes the computed value into the field
	  * and raises diagnostic 1018 when the declared value differs. Every diagnostic takes the
	  * previous rc and returns the new one, so results accumulate instead of overwriting each
	  * other.
	  */
	 public int liquidaRD() {
		int rc = 0;
        long     	RD004001Calc	= 0;
        double     	RD005001Calc	= 0;
        double      RD007001Calc	= 0;
        long		RD009001Calc	= 0,
					RD010004Calc	= 0,
					RD011001Calc	= 0,
					RD013001Calc	= 0,
					RD015001Calc	= 0;
       	double 		coeff 			= 0.058532;
		String mod1			= "00000001";
		
	
		String quadro = "RD";		
		inserisciCampo( quadro + "004001" + mod1, 0.0d);
		inserisciCampo( quadro + "005001" + mod1, 0.0d);
		inserisciCampo( quadro + "007001" + mod1, 0.0d);
		inserisciCampo( quadro + "009001" + mod1, 0.0d);
		inserisciCampo( quadro + "010004" + mod1, 0.0d);
		inserisciCampo( quadro + "011001" + mod1, 0.0d);
		inserisciCampo( quadro + "013001" + mod1, 0.0d);
		inserisciCampo( quadro + "015001" + mod1, 0.0d);

        // Verifica la presenza e la validità del codice attività
        if (dich.esisteCampo("RD001001"+mod1)==false) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante, "1016","RD001001"+mod1, "", "");
		else {
			if (Util.esisteCodAtt(S("RD001001"+mod1))==false) rc=Diagnostici.DIA(rc,16,BS(2), "1102","RD001001"+mod1, S("RD001001"+mod1), "");
		}
		
		// Calcola RD004001 = RD002001 - RD003001 (non negativo)
		RD004001Calc = Math.max(0,L("RD002001" + mod1)-L("RD003001" + mod1));
		inserisciCampo(quadro + "004001" + mod1, RD004001Calc);
		if (L("RD004001" + mod1)!=RD004001Calc) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD004001"+mod1, L("RD004001" + mod1),RD004001Calc);
		
		// Calcola RD005001 applicando il coefficiente a RD004001
		RD005001Calc = Math.round(L("RD004001"+mod1) * coeff);
		inserisciCampo(quadro + "005001" + mod1, RD005001Calc);
		// A difference of up to 1 is accepted before flagging.
		if (Math.abs(RD005001Calc - D("RD005001" + mod1) ) > 1)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD005001"+mod1,D("RD005001"+ mod1), RD005001Calc);
		
		// Calcola RD007001 = RD006001 - RD006002 * 2 (non negativo)
		RD007001Calc = Util.arrotondaDecimali(D("RD006001" + mod1),2) -  
						Util.arrotondaDecimali(D("RD006002" + mod1),2) * 2 ;
		// The result is clamped at zero after rounding. For example, RD006001 = 100 and RD006002 =
		// 60 give 100 - 120 = -20, which is stored as 0.
		RD007001Calc = Math.max(0,(Util.arrotondaDecimali(RD007001Calc,2)));
		inserisciCampo(quadro + "007001" + mod1, RD007001Calc);
		// A difference of up to 2 is accepted before flagging.
		if (Math.abs(RD007001Calc - D("RD007001"+mod1)) > 2) 
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD007001"+mod1,D("RD007001"+ mod1), RD007001Calc);				
		
		// Calcola RD009001 = RD007001 * RD008001 / RD006002 (non negativo)
		RD009001Calc = Math.max(0,
					   		(Math.round(D(quadro + "007001" + mod1 )*
						(L(quadro+"008001" + mod1)) / 
						(D(quadro+"006002" + mod1)))));
		inserisciCampo(quadro + "009001" + mod1,RD009001Calc);
		if (Math.abs(RD009001Calc-D("RD009001"+mod1))>2) {
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD009001"+mod1,L("RD009001"+mod1), RD009001Calc);				
		}
		
		// Calcola RD010004 come somma delle quote di RD010001, RD010002 e RD010003
		RD010004Calc =  Math.round(L(quadro+"010001" + mod1)* 0.25) +
						Math.round(L(quadro+"010002" + mod1)* 0.15) +
						Math.round(L(quadro+"010003" + mod1)* 0.25);
		// Each of the three shares is rounded separately. For example, 1000, 1000 and 10 give 250
		// + 150 + 3 (2.5 rounds up) = 403.
		inserisciCampo(quadro + "010004" + mod1, RD010004Calc);
		// The tolerance is 3, one unit per separately rounded share.
		if (Math.abs(RD010004Calc-D("RD010004"+mod1))>3)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD010004"+mod1,L("RD010004"+mod1), RD010004Calc);	
		
		// Calcola RD011001 = RD005001 + RD009001 + RD010004
		RD011001Calc = 	L(quadro+"005001" + mod1) +
						L(quadro+"009001" + mod1) +
						L(quadro+"010004" + mod1);
		inserisciCampo(quadro + "011001" + mod1, RD011001Calc);
		// These are sums of whole values, so the check needs an exact match with no tolerance.
		if (RD011001Calc!=L("RD011001" + mod1)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD011001"+mod1, L("RD011001"+mod1), RD011001Calc);
		
		// Calcola RD013001 = RD011001 + RD012001
		RD013001Calc = 	L("RD011001"+mod1) +	L("RD012001"+mod1);
		inserisciCampo(quadro + "013001" + mod1, RD013001Calc);
		if (L("RD013001"+mod1)!=RD013001Calc) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD013001"+mod1, L("RD013001"+mod1), RD013001Calc);
		
		// Verifica che RD014001 non superi RD013001
		if(L("RD014001"+mod1) > L("RD013001"+mod1)) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5145","RD014001"+mod1, L("RD014001"+mod1),"");

		// Calcola RD015001 = RD013001 - RD014001 (non negativo)
		RD015001Calc = Math.max(0,L("RD013001"+mod1) - L("RD014001"+mod1)); 
		inserisciCampo(quadro + "015001" + mod1, RD015001Calc);
		// Unlike the other 1018 checks here, a mismatch on this line is reported with confirmation
		// severity.
		if (L("RD015001"+mod1)!=RD015001Calc) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RD015001"+mod1, L("RD015001"+mod1), RD015001Calc);
		
		return rc;
	}	

    /**
     * Recomputes and checks the RE section totals and credit limits, folding every diagnostic into
     * rc.
     */
    protected int liquidaRE() {
        long    RE006001Calc  = 0,
                RE015003Calc  = 0,
                RE016002lim   = 0,
                RE020001Calc  = 0,
                RE021001Calc  = 0;

        int rc=0;
        String mod1 = mod(1);


        //Inizializza i campi
        inserisciCampo("RE006001"+mod1,0.0);
        inserisciCampo("RE015003"+mod1,0.0);
        inserisciCampo("RE020001"+mod1,0.0);
        inserisciCampo("RE021001"+mod1,0.0);

        //Verifica la presenza del codice attività
        if (dich.esisteCampo("RE001001"+mod1)==false) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5134","RE001001"+mod1,"","");
		else if (Util.esisteCodAtt( S("RE001001"+mod1) )==false) rc=Diagnostici.DIA(rc,16,BS(2), "1102","RE001001"+mod1, S("RE001001"+mod1), "");

		//Recupera la descrizione del codice attività
		if (super.assistenza==true) inserisciCampo("RE0010A1"+mod1,Util.restituisciDescrizioneCodAtt( S("RE001001"+mod1) ));

		//Verifica che il minimo escluso non sia superiore al minimo
        if(L("RE003001"+mod1) > L("RE003002"+mod1))rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5163","RE003001"+mod1,L("RE003001"+mod1),"");

        //Verifica che il plafond ordinario non sia superiore al plafond totale
        if(L("RE005001"+mod1) > L("RE005003"+mod1))rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5164","RE005001"+mod1,L("RE005001"+mod1),"");

//        Calcola RE006001 = RE002001 + RE003002 + RE004001 + RE005003
        RE006001Calc = L("RE002001"+mod1) + L("RE003002"+mod1) + L("RE004001"+mod1) + L("RE005003"+mod1);
        inserisciCampo("RE006001"+mod1, RE006001Calc);

//        Controlla se RE006001 diverso dal calcolato
        if (L("RE006001"+mod1)!=RE006001Calc)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "1018","RE006001"+mod1,L("RE006001"+mod1), RE006001Calc);

        //Calcola il credito imposta primo trimestre come la somma tra il rigo RE015001 e il valore minimo tra i righi RE015002 e ((RE006001-RE003001-RE004001)*0,02
        RE015003Calc = L("RE015001"+mod1) + Math.min(
        L("RE015002"+mod1),
        Math.round((L("RE006001"+mod1) - L("RE003001"+mod1) - L("RE004001"+mod1)) * 0.02));
        // The 2% base uses the declared RE006001. For example, 100000 - 10000 - 5000 = 85000,
        // times 2% = 1700, capped by RE015002. If the base is negative, the minimum can be
        // negative too.
        inserisciCampo("RE015003"+mod1, RE015003Calc);

        //Controlla se RE015003 diverso dal RE015003 calcolato
	    if (L("RE015003"+mod1)!=RE015003Calc)rc=Diagnostici.DIA(rc,codGravConferma,BS(2), "5117","RE015003"+mod1,L("RE015003"+mod1), RE015003Calc);

        //Verifica che il plafond I trimestre sia <= a quota 1% di (RE006001-RE003001-RE004001)
        RE016002lim = Math.round((L("RE006001"+mod1)-L("RE003001"+mod1)-L("RE004001"+mod1))*0.01+1);
        // The limit includes one extra unit of rounding margin, and the message reports it without
        // that unit. For example, a base of 123450 gives 1234.5 + 1 = 1235.5, which rounds to
        // 1236. Values up to 1236 pass, and a failure reports 1235.
        if( L("RE016002"+mod1) > RE016002lim)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5166","RE016002"+mod1,L("RE016002"+mod1), RE016002lim-1);

        //Verifica che il plafond I trimestre sia <= al plafond prima stipula
		if(L("RE016002"+mod1) > L("RE016001"+mod1))rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "5165","RE016002"+mod1,"","");

        //Calcola RE020001
        RE020001Calc = 
		L("RE007001"+mod1) + L("RE008001"+mod1) + 
		L("RE009001"+mod1) + L("RE010001"+mod1) + 
		L("RE011001"+mod1) + L("RE012001"+mod1) + 
		L("RE013001"+mod1) + L("RE014001"+mod1) + 
		L("RE015003"+mod1) + L("RE016002"+mod1) + 
		L("RE017001"+mod1) + L("RE018001"+mod1) + 
		L("RE019001"+mod1);

		inserisciCampo("RE020001"+mod1, RE020001Calc);

        //Controlla se RE020001 diverso dal RE020001 calcolato
        if (L("RE020001"+mod1)!=RE020001Calc)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "1018","RE020001"+mod1,L("RE020001"+mod1), RE020001Calc);

        //Determina il RE021001 come differenza tra RE006001 e RE020001
        RE021001Calc = L("RE006001"+mod1) - L("RE020001"+mod1);
        // This result is not clamped at zero, unlike the RD differences.
        inserisciCampo("RE021001"+mod1, RE021001Calc);

        //Controlla se RE021001 diverso dal RE021001 calcolato
        if (L("RE021001"+mod1)!=RE021001Calc)rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2), "1018","RE021001"+mod1,L("RE021001"+mod1), RE021001Calc);
        return rc;
	}
}
