package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Modello;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Runs the quadro DB checks of the 770 model for one module and reports each failed check through
 * Diagnostici.DIA. assistenza, controlli and the two severity codes change which checks run and
 * how severe they are.
 */
public class Modello77007 extends ModelloLiquidazione implements Assistenza {


	// Variabili private
	private String cfDip = "";	
	private String codFiscDichiarante = "";	

	// Variabili protected
	protected int codGravDatiIncoerenti;
	protected int codGravConferma;
	
	// Variabili
	boolean assistenza=false;
	boolean controlli=false;
	int numMaxRighi=0;

	
    /**************************************************************************
        quadro DB - DATI FISCALI 
    * Finalizzato alla validazione dei soli controlli riferiti al modulo DB
        @param modulo 
    * Restituisce il valore della variabile rc contenente il codice relativo
    * al controllo che non è andato a buon fine.
    **************************************************************************/
    private int liquidaDBFiscali(String modulo){
		// Every check passes rc back through Diagnostici.DIA or Util.aggRc, so the value returned
		// reflects all failed checks, not only the last one.
		int rc=0;
		String quadro="DB";
		StringBuffer sommatoria50=new StringBuffer(90);
		StringBuffer sommatoria50b=new StringBuffer(90);
		StringBuffer sommatoria65=new StringBuffer(90);
		StringBuffer sommatoria62=new StringBuffer(90);
		StringBuffer sommatoria63=new StringBuffer(90);
		StringBuffer sommatoria64=new StringBuffer(90);
		String cur_code="";
		String cur_val="";
		String riga="";
		String sommatoria="";
		boolean esisteRigo1=false;
		boolean conguagli=false;
		boolean tassazioneSeparata=false;
		boolean redditoEstero=false;
		
		boolean conguagliAll=false;
		boolean tassazioneSeparataAll=false;
		boolean redditoEsteroAll=false;
		long val;
		long DBL[];
		double somma65=0d;
		double somma62=0d;
		double somma63=0d;
		double somma64=0d;
		double somma50=0d;
        Dichiarazione77S07 dichS=(Dichiarazione77S07)dich;
        numMaxRighi=dichS.maxRigaDaQuadroModulo(quadro,modulo);
        int tolleranza=0;
        int numMaxRighiCol50=dichS.maxRigaDaQuadroColonnaModulo(quadro,"050",modulo);
        int numMaxRighiCol62=dichS.maxRigaDaQuadroColonnaModulo(quadro,"062",modulo);
        int numMaxRighiCol63=dichS.maxRigaDaQuadroColonnaModulo(quadro,"063",modulo);        
        int numMaxRighiCol64=dichS.maxRigaDaQuadroColonnaModulo(quadro,"064",modulo);
        int numMaxRighiCol65=dichS.maxRigaDaQuadroColonnaModulo(quadro,"065",modulo);        


		// Fields 003 and 004 together must not exceed 365. For example, 300 and 70 give 370, which
		// raises 6208.
		long somma=L("DB001003"+modulo)+L("DB001004"+modulo);
		if(somma>365)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6208","DB001003"+modulo,"","","",cfDip);
		// verifica la presenza del campo DB001031
		boolean prevCompl=false;
		if(dich.esisteCampo(quadro,"001","031",modulo))
			prevCompl=true;
		
		// Row numbers are turned into the three-character row part of the field codes, the same
		// form as "001" in "DB001003".
		for(int indriga=1;indriga<=numMaxRighi;indriga++){
			riga=Util.formNum(3,indriga);
			
			// segnala il campo 032 valorizzato in assenza del campo DB001031
			if(!prevCompl)
				if(dich.esisteCampo(quadro,riga,"032",modulo))
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6350","DB"+riga+"032"+modulo,S("DB"+riga+"032"+modulo),"","",cfDip);
				
			// The per-row flag is reset on every row, while the matching ...All flag stays true
			// once any row has that group of fields.
			if(dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"023","024","025"},modulo))
				redditoEsteroAll=redditoEstero=true;
			else
				redditoEstero=false;
			if(dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"047","048","049","050","051","052","053","054","055","056"},modulo))
				conguagliAll=conguagli=true;
			else
				conguagli=false;
			if(dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"062","063","064","065","066","067","068"},modulo))
				tassazioneSeparataAll=tassazioneSeparata=true;
			else
				tassazioneSeparata=false;
			
			// Only row 1 sets esisteRigo1. This happens before the skip below, so it is decided
			// even when row 1 holds no data.
			if(indriga==1){
				// almeno uno dei tre gruppi di campi
				if(conguagli||tassazioneSeparata||redditoEstero)
					esisteRigo1=true;
			}


			
			// Rows with no data skip the per-row checks. Their group flags have already been set
			// above, so they still count toward the 6061–6063 checks.
			if(!dich.esisteQuadroRigaModello(quadro,riga,modulo)) continue;
			
			// The year in 023 must not be later than 2006.
			if(L(quadro+riga+"023"+modulo)>2006)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6351","DB"+riga+"023"+modulo,S("DB"+riga+"023"+modulo),"","",cfDip);

			rc=Util.aggRc(rc,superioreA(quadro+riga+"025"+modulo,quadro+riga+"024"+modulo,cfDip,codGravConferma));

			// Sommatoria DB r 050
			if(dich.esisteCampo(quadro,riga,"050",modulo)){
				// Builds the expression that tronca evaluates later. A "+" is added only while the
				// row is below the last row that has 050, so the text ends on a field name, e.g.
				// "DB001050+DB002050". The "-DB001046" suffix is appended after the loop.
				sommatoria50.append(quadro).append(riga).append("050");
				sommatoria50b.append(quadro).append(riga).append("050");
				if(indriga<numMaxRighiCol50){
					sommatoria50.append("+");
					sommatoria50b.append("+");
					somma50+=D("DB"+riga+"050"+modulo);
				}
			}
	
			if(conguagli){
				// When any adjustment field is present, 047 may be missing only if 048 equals 8.
				if(!dich.esisteCampo(quadro,riga,"047",modulo))
					if(I(quadro+riga+"048"+modulo)!=8)
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6269","DB"+riga+"047"+modulo,"","","",cfDip);
			}

			// 6272
			if(dich.esisteCampo(quadro,riga,"047",modulo))
				if(S(quadro+riga+"047"+modulo).equals(codFiscDichiarante))
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6272","DB"+riga+"047"+modulo,S("DB"+riga+"047"+modulo),"","",cfDip);

			// ordine
			rc=Util.aggRc(rc,superioreA(quadro+riga+"052"+modulo,quadro+riga+"051"+modulo,cfDip,codGravConferma));
			rc=Util.aggRc(rc,superioreA(quadro+riga+"054"+modulo,quadro+riga+"053"+modulo,cfDip,codGravConferma));
			rc=Util.aggRc(rc,superioreA(quadro+riga+"056"+modulo,quadro+riga+"055"+modulo,cfDip,codGravConferma));

			// sommatoria DB 062/063/064/065
			if(dich.esisteCampo(quadro,riga,"062",modulo)){
				sommatoria62.append(quadro).append(riga).append("062");
				if(indriga<=numMaxRighiCol62)
					sommatoria62.append("+");
				somma62+=D("DB"+riga+"062"+modulo);
			}
			if(dich.esisteCampo(quadro,riga,"063",modulo)){
				sommatoria63.append(quadro).append(riga).append("063");
				if(indriga<numMaxRighiCol63)
					sommatoria63.append("+");
				somma63+=D("DB"+riga+"063"+modulo);
			}
			if(dich.esisteCampo(quadro,riga,"064",modulo)){
				sommatoria64.append(quadro).append(riga).append("064");
				if(indriga<numMaxRighiCol64)
					sommatoria64.append("+");
				somma64+=D("DB"+riga+"064"+modulo);

			}
			if(dich.esisteCampo(quadro,riga,"065",modulo)){
				sommatoria65.append(quadro).append(riga).append("065");
				if(indriga<numMaxRighiCol65)
					sommatoria65.append("+");
				somma65+=D("DB"+riga+"065"+modulo);
			}
	
			// ordine
			rc=Util.aggRc(rc,superioreA(quadro+riga+"065"+modulo,quadro+riga+"064"+modulo,cfDip,codGravDatiIncoerenti));
			
			
			

			// 6274: campo 067 obbligatorio in presenza di tassazione separata
			if(!codFiscDichiarante.equals("80078750587"))
				if(tassazioneSeparata)
					if(!dich.esisteCampo(quadro,riga,"067",modulo))
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6274","DB"+riga+"067"+modulo,"","","",cfDip);

			// minore o uguale a 2005
			if(dich.esisteCampo(quadro,riga,"067",modulo))
				if(D("DB"+riga+"067"+modulo)>2005)
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6353","DB"+riga+"067"+modulo,S("DB"+riga+"067"+modulo),"","",cfDip);

			// 6272
			if(dich.esisteCampo(quadro,riga,"068",modulo))
				if(S(quadro+riga+"068"+modulo).equals(codFiscDichiarante))
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6272","DB"+riga+"068"+modulo,S("DB"+riga+"068"+modulo),"","",cfDip);

			// 6275
			somma=L("DB001062"+modulo)+L("DB001063"+modulo);
			if(L("DB001066"+modulo)>somma+1)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6275","DB001066"+modulo,S("DB001066"+modulo),somma,"",cfDip);
			
		}



		// Severity 16 is raised when some row has a field group but row 1 has none of the three
		// groups.
		if(!esisteRigo1){
			if(conguagliAll)
				rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6061","DB"+"      "+modulo,"","","",cfDip);
			if(tassazioneSeparataAll)
				rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6062","DB"+"      "+modulo,"","","",cfDip);
			if(redditoEsteroAll)
				rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"6063","DB"+"      "+modulo,"","","",cfDip);
		}

		
		// 6083
		if(dich.esisteCampo("DB001022"+modulo)){
			if(!dich.esisteCampo("DB001023"+modulo)||!dich.esisteCampo("DB001024"+modulo)||!dich.esisteCampo("DB001025"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6083","DB001022"+modulo,"","","",cfDip);
		}



		rc=Util.aggRc(rc,superioreA("DB001008"+modulo,"DB001005"+modulo,cfDip,codGravConferma));
		rc=Util.aggRc(rc,superioreA("DB001009"+modulo,"DB001006"+modulo,cfDip,codGravConferma));
		rc=Util.aggRc(rc,superioreA("DB001010"+modulo,"DB001007"+modulo,cfDip,codGravConferma));
		rc=Util.aggRc(rc,superioreA("DB001A10"+modulo,"DB001A07"+modulo,cfDip,codGravConferma));

		// PE 6008 DB001013 minore o uguale a DB001011+DB001012
		somma=L("DB001011"+modulo)+L("DB001012"+modulo);
		// The extra 1 allows one unit of rounding. For example, 011=100 and 012=50 allow 013 up to
		// 151.
		if(L("DB001013"+modulo)>somma+1)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6008","DB001013"+modulo,S("DB001013"+modulo),"","",cfDip);

		// PE 6222 DB001017 incompatibile con DB001036
		if(dich.esisteCampo("DB001036"+modulo)&&dich.esisteCampo("DB001017"+modulo))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6222","DB001017"+modulo,S("DB001017"+modulo),"","",cfDip);

		// PE 6209  DB001017 minore o uguale a 7500
		if(dich.esisteCampo("DB001017"+modulo))
			if(L("DB001017"+modulo)>7500)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6209","DB001017"+modulo,S("DB001017"+modulo),"","",cfDip);

		// PE 6270 DB001017 minore o uguale a DB001001+DB001002
		somma=L("DB001001"+modulo)+L("DB001002"+modulo);
		if(L("DB001017"+modulo)>somma+1)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6270","DB001017"+modulo,S("DB001017"+modulo),somma,"",cfDip);

		// -----------------------------------------------------
		// DB001019 minore o uguale a (DB001001 + DB001002 - DB001017 - DB001018 -DB001039)
		// -----------------------------------------------------
		if(!S("DA001009"+modulo).equals("Z")){
			cur_code="DB001019"+modulo;
			cur_val=S(cur_code);
			sommatoria="DB001001+DB001002-DB001017-DB001018-DB001039";
			// A non-null result carries the expected bound. When both values match, only one is
			// passed to the diagnostic.
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6298",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6298",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}
		// PE 6271 DB001020 richiede DB001019
		if(dich.esisteCampo("DB001019"+modulo)){
			cur_code=("DB001019"+modulo);
			String cur_code2=("DB001020"+modulo);
			// 6255
			val=(long)(L(cur_code)*43L)/100L;
			if(L(cur_code2)>val+1)
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6255",cur_code2,L(cur_code2),val,"",cfDip);
		}else{
			// DB001020 without DB001019 raises 6271.
			if(dich.esisteCampo("DB001020"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6271","DB001020"+modulo,S("DB001020"+modulo),"","",cfDip);
		}

		// PE 6211 DB001037 uguale ad "A" incompatibile con i campi 005 e 020
		if(S("DB001037"+modulo).equals("A")){
			if(dich.esisteCampo("DB001005"+modulo)){
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6211","DB001005"+modulo,S("DB001005"+modulo),"","",cfDip);
			}
			 if(dich.esisteCampo("DB001020"+modulo)){
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6211","DB001020"+modulo,S("DB001020"+modulo),"","",cfDip);
			 }
		}
		
		cur_code=("DB001041"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001040"+modulo,cfDip,codGravConferma));
		cur_code=("DB001043"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001005"+modulo,cfDip,codGravConferma));
		cur_code=("DB001044"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001005"+modulo,cfDip,codGravConferma));

		// PE 6004: DB001044 ammesso solo con codice fiscale numerico del dichiarante
		if(!Util.isNumericoAssoluto(codFiscDichiarante))
			if(dich.esisteCampo("DB001044"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6004","DB001044"+modulo,S("DB001044"+modulo),"","",cfDip);
			
		cur_code=("DB001045"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001001"+modulo,cfDip,codGravConferma));

		//PE 1018 DB001045 minore o uguale a DB001050-DB001046
		boolean isSomm50=sommatoria50.length()>0;
		cur_val=S(cur_code);
		sommatoria50.append(isSomm50?"-DB001046":"DB001050-DB001046");
		DBL=tronca(modulo,cur_val,sommatoria50.toString(),dich);
		if(DBL!=null){
			if(DBL[0]==DBL[1])
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
			else
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
		}

		cur_code=("DB001046"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001002"+modulo,cfDip,codGravConferma));

		// PE 1018  DB001046 minore o uguale a DB001050-DB001045
		boolean isSomm50b=sommatoria50b.length()>0;
		cur_val=S(cur_code);
		sommatoria50b.append(isSomm50b?"-DB001045":"DB001050-DB001045");
		DBL=tronca(modulo,cur_val,sommatoria50b.toString(),dich);
		if(DBL!=null){
			if(DBL[0]==DBL[1])
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
			else
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
		}

		//PE 6273 con controlli attivi e tassazione separata nei righi è obbligatorio almeno uno tra DB001057 e DB001058
		if(controlli&&tassazioneSeparataAll){
			if(!dich.esisteCampo("DB001057"+modulo)&&!dich.esisteCampo("DB001058"+modulo))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6273","DB001057"+modulo,"","","",cfDip);
		}





		// In assistance mode the total mismatches below use the confirmation severity instead of
		// the inconsistent-data one.
		int coderr=0;
		if(assistenza)
			coderr=codGravConferma;
		else
			coderr=codGravDatiIncoerenti;

		// DB001057 = somma dei campi 062 dei righi
		cur_code=("DB001057"+modulo);
		// With no 062 rows the buffer is empty, so the expression reduces to "DB001062".
		sommatoria=sommatoria62.length()>0?sommatoria62.toString():("DB001062"+sommatoria62);
		cur_val=S(cur_code);
		// The tolerance grows with the last row that carries the column, one unit per row plus
		// one. For example, a last row of 3 allows a gap of 4. tronca runs only when the gap
		// exceeds this.
		tolleranza =numMaxRighiCol62+1;
		if((Math.abs(D("DB001057"+modulo)-somma62)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// DB001058 = somma dei campi 063 dei righi
		cur_code=("DB001058"+modulo);
		cur_val=S(cur_code);
		sommatoria=sommatoria63.length()>0?sommatoria63.toString():("DB001063"+sommatoria63);
		tolleranza =numMaxRighiCol63+1;
		if((Math.abs(D("DB001058"+modulo)-somma63)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// DB001059 = somma dei campi 064 dei righi
		cur_code=("DB001059"+modulo);
		cur_val=S(cur_code);
		sommatoria=sommatoria64.length()>0?sommatoria64.toString():("DB001064"+sommatoria64);
		tolleranza =numMaxRighiCol64+1;
		if((Math.abs(D("DB001059"+modulo)-somma64)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// DB001060 = somma dei campi 065 dei righi
		cur_code=("DB001060"+modulo);
		cur_val=S(cur_code);
		sommatoria=sommatoria65.length()>0?sommatoria65.toString():("DB001065"+sommatoria65);
		tolleranza =numMaxRighiCol65+1;
		if((Math.abs(D("DB001060"+modulo)-somma65)>tolleranza)){
			DBL=tronca(modulo,cur_val,sommatoria,dich);
			if(DBL!=null){
				if(DBL[0]==DBL[1])
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],"",cfDip);
				else
					rc=Diagnostici.DIA(rc,coderr,codFiscDichiarante,"1018",cur_code,cur_val,DBL[0],DBL[1],cfDip);
			}
		}

		// PE 6297 DB001059<DB001057 + DB001058
		somma=L("DB001057"+modulo)+L("DB001058"+modulo);
		// DB001059 may exceed DB001057+DB001058 by at most one unit.
		if(L("DB001059"+modulo)>somma+1)
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6297","DB001059"+modulo,S("DB001059"+modulo),somma,"",cfDip);
		// controllo ordine dei campi
		cur_code=("DB001060"+modulo);
		rc=Util.aggRc(rc,superioreA(cur_code,"DB001059"+modulo,cfDip,codGravDatiIncoerenti));



		// 6377
		if(dich.esisteCampo(quadro,"001","061",modulo))
			if(D("DB001061"+modulo)>2006)
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6377","DB001061"+modulo,S("DB001061"+modulo),"","",cfDip);

		// 6378 Controllo di coerenza tra DB001061 e DA001009
		if(dich.esisteCampo(quadro,"001","061",modulo)){
			// DB001061 is accepted only when DA001009 is "Z".
			if(!S("DA001009"+modulo).equals("Z"))
				rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6378","DB001061"+modulo,S("DB001061"+modulo),"","",cfDip);
		}


		return rc;
	}


}
