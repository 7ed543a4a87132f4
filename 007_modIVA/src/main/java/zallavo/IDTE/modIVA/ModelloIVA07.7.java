package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2007.Assistenza;
import zallavo.IDTE.generale2007.Diagnostici;
import zallavo.IDTE.generale2007.Util;
import zallavo.IDTE.liquidatori2007.ModelloLiquidazione;

/**
 * Checks and derives the VG, VH and VJ fields of one module. Each method threads rc through
 * Diagnostici.DIA and returns it.
 */
public class ModelloIVA07 extends ModelloLiquidazione implements Assistenza{

   boolean assistenza=false;

    public String          codiceFiscale="";

       public int liquidaVGsezione3(String mm) {
          String nMod=Util.formNum(8,mm);
          int rc=0;
          int sezione3_1=0;
          int sezione3_2=0;
          int sezione3_3=0;
          int sezione3_4=0;
          int sezione3_5=0;
          int perc=0;
          double mioVG038001=0;
          double mioVG035007=0;
          double denominatore=0;
          double numeratore=0;
          double pro_rata=0;
          String appoggio="";
          String intero="";


          // Section 3 requires its flag VG000003, and VA020001 must not be present alongside it.
          if(!dich.esisteCampo("VG000003"+nMod))
          {
              rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3192","VG000003"+nMod,"","");
          }

          if(dich.esisteCampo("VA020001"+nMod))
          {
              rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3241","VG000003"+nMod,"","");
          }


              if(dich.esisteCampo("VG030001"+nMod))
                 sezione3_1=1;
              if(dich.contaValorizzati(new String[] {"VG031001"+nMod,"VG032001"+nMod,"VG032002"+nMod})>0)
                 sezione3_2=1;
              if(dich.esisteCampo("VG033001"+nMod))
                 sezione3_3=1;
              if(dich.esisteCampo("VG034001"+nMod))
                 sezione3_4=1;

              if(sezione3_1+sezione3_2+sezione3_3+sezione3_4==0)
                  sezione3_5=1;
              // Section 5 is set only when none of sections 1 to 4 is set. A sum above 1 therefore
              // means two of sections 1 to 4 are filled, and VG038001 then stays 0.
              if(sezione3_1+sezione3_2+sezione3_3+sezione3_4+sezione3_5>1)
                 rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3196","VG      "+nMod,"","");
              else
              {

                 // At most one of these flags is 1 on this branch.
                 if(sezione3_1==1)
                    mioVG038001=(long)L("VF022001"+nMod);
                 if(sezione3_2==1)
                    mioVG038001=(long)L("VG032002"+nMod);
                 if(sezione3_3==1)
                    mioVG038001=0;
                 if(sezione3_4==1)
                    mioVG038001=0;
                 if(sezione3_5==1)
                 {
                    denominatore=D("VE040001"+nMod)+
                                 D("VG035001"+nMod)+
                                 D("VG035005"+nMod)+
                                 D("VG035006"+nMod)-
                                 D("VE033001"+nMod)+
                                 D("VG035004"+nMod);
                    numeratore=D("VE040001"+nMod)+
                               D("VG035005"+nMod)+
                               D("VG035006"+nMod)-
                               D("VG035002"+nMod)-
                               D("VG035003"+nMod);
                    // A zero on either side skips the division, so the percentage becomes 0
                    // instead of infinite or NaN.
                    if (denominatore!=0 && numeratore!=0)
                       pro_rata=(denominatore/numeratore)*100;
                    else
                       pro_rata=0;
                    // Adding 0.499 and then dropping the decimals rounds up only from .501. For
                    // example, 87.6 becomes 88.099 and gives 88, while 87.4 becomes 87.899 and
                    // gives 87.
                    pro_rata= pro_rata +0.499;
                    appoggio=String.valueOf(pro_rata);
                    if(appoggio.indexOf(".") == -1)
                       intero=appoggio;
                    else
                      intero=appoggio.substring(0,appoggio.indexOf("."));
                    perc=Integer.parseInt(intero);
                    if (perc>100)  perc=100;

                    // A negative pro-rata truncates to a negative string such as "-3", so it is
                    // floored to 0 here. Values above 100 were already capped.
                    mioVG035007=Math.max(0, perc);
                    inserisciCampo("VG035007"+nMod,mioVG035007);
                    if(Math.abs(mioVG035007-L("VG035007"+nMod))>1)
                       rc= Diagnostici.DIA(rc,codGravConferma, codiceFiscale,"1018","VG035007"+nMod,L("VG035007"+nMod),mioVG035007);

                    // Worked example: VF022001 1000, VG036001 100, VG037001 50 and pro-rata 80
                    // give (1000+100-50)*80/100 = 840, then 840-100+50 = 790.
                    mioVG038001=(long)(Math.round(((L("VF022001"+nMod)+L("VG036001"+nMod)-L("VG037001"+nMod))*L("VG035007"+nMod)/100.0)-L("VG036001"+nMod)+L("VG037001"+nMod)));
                 }
              }

              // VE033001 is required for every section except section 4.
              if((!dich.esisteCampo("VE033001"+nMod))&&(sezione3_1==1||sezione3_2==1||sezione3_3==1||sezione3_5==1))
                 rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3288","VG      "+nMod,"","");

              inserisciCampo("VG038001"+nMod,mioVG038001);

              if(Math.abs(mioVG038001-D("VG038001"+nMod))>1)
                   rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"1018","VG038001"+nMod,D("VG038001"+nMod),mioVG038001);
          return rc;
      }

   public int liquidaVGsezione4(String mm)
    {
        String nMod = Util.formNum(8,mm);
        String VA002001=S("VA002001"+nMod);
        int rc=0;
        long mioVG040001Calc=0;
        long mioVG041001Calc=0;
        long mioVG042001Calc=0;
        long mioVG042002Calc=0;
        long mioVG043001Calc=0;
		
		if(dich.esisteCampo("VG040001"+nMod)&&!dich.esisteCampo("VG000004"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3193","VG040001"+nMod,"","");
        if(dich.esisteCampo("VG041001"+nMod)&&!dich.esisteCampo("VG000005"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3194","VG041001"+nMod,"","");
		if(dich.esisteQuadroRigaModello("VG042"+nMod)&&!dich.esisteCampo("VG000006"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3243","VG042001"+nMod,"","");		   
        if(dich.esisteQuadroRigaModello("VG043"+nMod)&&!dich.esisteCampo("VG000007"+nMod))
     	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3266","VG043001"+nMod,"","");
		
        // Worked example: VE041001 900 gives 450 for VG040001, 300 for VG041001 and 450 for
        // VG043001.
        mioVG040001Calc = Math.round(L("VE041001"+nMod)*0.5);
        mioVG041001Calc = Math.round(L("VE041001"+nMod)/3);
        mioVG043001Calc = Math.round(L("VE041001"+nMod)/2);
        
        // With assistenza, derived values are written only for sections whose flag exists. Without
        // it, they are only compared, and only when the flag value is above 0.
        if(assistenza) 
        {
         if(dich.esisteCampo("VG000004"+nMod))
           inserisciCampo("VG040001"+nMod,mioVG040001Calc);
         if(dich.esisteCampo("VG000005"+nMod))   
           inserisciCampo("VG041001"+nMod,mioVG041001Calc);
         if(dich.esisteCampo("VG000007"+nMod))
           inserisciCampo("VG043001"+nMod,mioVG043001Calc);
        }
        else 
        {
          if(Math.abs(mioVG040001Calc - L("VG040001"+nMod))>1&&L("VG000004"+nMod)>0)      
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG040001"+nMod ,L("VG040001"+nMod),mioVG040001Calc);
          if(Math.abs(mioVG041001Calc - L("VG041001"+nMod))>1&&L("VG000005"+nMod)>0)
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG041001"+nMod ,L("VG041001"+nMod),mioVG041001Calc); 
          if(Math.abs(mioVG043001Calc - L("VG043001"+nMod))>1&&L("VG000007"+nMod)>0)
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG043001"+nMod ,L("VG043001"+nMod),mioVG043001Calc);
        }
   
        if(L("VG040001"+nMod)>0 && !VA002001.equals("55235"))
     	 rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3290","VG040001"+nMod,"","");

        // Both halves are always written when the section 6 flag exists, and then compared with
        // the values read back.
        if(dich.esisteCampo("VG000006"+nMod))
        {
           mioVG042001Calc = Math.round(L("VE023001"+nMod)*0.5);
           mioVG042002Calc = Math.round(L("VE025001"+nMod)*0.5);
           inserisciCampo("VG042001"+nMod,mioVG042001Calc);
           inserisciCampo("VG042002"+nMod,mioVG042002Calc);
           if(Math.abs(L("VG042001"+nMod) - mioVG042001Calc)>1)
              rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG042001"+nMod  ,L("VG042001"+nMod),mioVG042001Calc);
           if(Math.abs(L("VG042002"+nMod) - mioVG042002Calc)>1)
              rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"1018","VG042002"+nMod  ,L("VG042002"+nMod),mioVG042002Calc);
        }
        return rc;
     }
	 
	 public int liquidaVGsezione5(String mm)
     {

         String nMod = Util.formNum(8,mm);
         String nRiga="";
         int rc=0;
         double appoggioArr=0;
         // Rate per row 051..059, indexed by rr-1. For example, row 053 at 7 turns 1000 into 70.
         double [] percenEsez = new double []{2,4,7,7.3,7.5,8.3,8.5,8.8,12.3};
         long mioVG061001Calc=0;
         long mioVG061002Calc=0;
         long mioVG064001Calc=0;
         long dichImpon=0;
         long dichImpos=0;

         if(!dich.esisteCampo("VG000008"+nMod))
             rc=Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,"3195","VG      "+nMod,"","");

         for (int rr=1;rr<10;rr++)
         {
             nRiga = Util.formNum(3,(rr+50));
             dichImpon = L("VG"+nRiga+"001"+nMod);
             appoggioArr =Math.round(dichImpon*percenEsez[rr-1]/100);
             inserisciCampo("VG"+nRiga+"002"+nMod,appoggioArr);
             dichImpos = L("VG"+nRiga+"002"+nMod);
             mioVG061001Calc+=dichImpon;
             mioVG061002Calc+=dichImpos;
             if(appoggioArr!=dichImpos && Math.abs(appoggioArr-dichImpos)>1)
                  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale ,"1018","VG"+nRiga+"002"+nMod,dichImpos,appoggioArr);
         }

         // VG060001 enters the tax total only, not the taxable total.
         mioVG061002Calc+= L("VG060001"+nMod);
         mioVG064001Calc=mioVG061002Calc+L("VG062001"+nMod)+L("VG063001"+nMod);

         inserisciCampo("VG061001"+nMod,mioVG061001Calc);
         inserisciCampo("VG061002"+nMod,mioVG061002Calc);
         inserisciCampo("VG064001"+nMod,mioVG064001Calc);

         if(Math.abs(mioVG061001Calc - L("VG061001"+nMod))>1)
             rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG061001"+nMod,L("VG061001"+nMod),mioVG061001Calc);
         if(Math.abs(mioVG061002Calc - L("VG061002"+nMod))>1)
             rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG061002"+nMod,L("VG061002"+nMod),mioVG061002Calc);
         if(Math.abs(L("VG064001"+nMod) - mioVG064001Calc)>1)
             rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG064001"+nMod,L("VG064001"+nMod),mioVG064001Calc);
         return rc;

    }
	
        
    
    public int liquidaVGsezione6(String mm) {
        String nMod = Util.formNum(8,mm);
        long mioVG071001Calc=0;
        int rc=0;
        int cont=0;

	   // Number of section flags VG000001..VG000008 present. This decides which section's result
	   // feeds VG071001.
	   cont=dich.contaValorizzati(new String[] {"VG000001"+nMod,"VG000002"+nMod,"VG000003"+nMod, "VG000004"+nMod,"VG000005"+nMod,"VG000006"+nMod,"VG000007"+nMod, "VG000008"+nMod});
		switch(cont)
		{
			case 0:
			   mioVG071001Calc=(long)(L("VF022001"+nMod)+L("VG070001"+nMod));
				 	
				 break;
			case 1:
				      // cerca l'unica sezione compilata
				      int num=1;
				      boolean appoggio2=false;
				      // This search ends only because cont is 1, so exactly one of
				      // VG000001..VG000008 exists.
				      while(!appoggio2)
					  {
						appoggio2=dich.esisteCampo("VG00000"+String.valueOf(num)+nMod);
						num++;
					  }
				      // Sections 1 and 2 have no case of their own and fall to the default with
				      // VF022001.
				      switch(num-1)
				      {
				         case 3: 
                                 mioVG071001Calc=(long)(L("VG038001"+nMod)+ L("VG070001"+nMod));
						   break;
						 case 4: 
						         mioVG071001Calc=(long)(L("VG040001"+nMod)+L("VG070001"+nMod));
						   break;
						case 5: 
						         mioVG071001Calc=(long)(L("VG041001"+nMod)+L("VG070001"+nMod));
						     break;
						case 6: 
						         mioVG071001Calc=(long)(L("VG042002"+nMod)+L("VG070001"+nMod));
						     break;
						case 7: 
						 	     mioVG071001Calc=(long)(L("VG043001"+nMod)+L("VG070001"+nMod));
						     break;
						case 8: 
				                 mioVG071001Calc=(long)(L("VG064001"+nMod)+L("VG070001"+nMod));
						     break;
				         default: mioVG071001Calc=(long)(L("VF022001"+nMod)+L("VG070001"+nMod));
				      }
				 break;
			// When more than one section is filled, no total is derived and VG071001 is written as
			// 0.
			default:
				 
				
		}
	   
		inserisciCampo("VG071001"+nMod,mioVG071001Calc);
	   
	   // Unlike the other checks, this comparison tolerates no difference of 1.
	   if(mioVG071001Calc!=L("VG071001"+nMod))
           rc= Diagnostici.DIA(rc, codGravDatiIncoerenti,codiceFiscale ,"1018","VG071001"+nMod,L("VG071001"+nMod),mioVG071001Calc);
	   
	  return rc;
    }



    public int liquidaVH(String mm) {
        int rc=0;
        String nMod = Util.formNum(8,mm);
        String rr3="";
        // Rows 001..012. A row with both columns above 0 is reported.
        for (int rr=1;rr<13;rr++)
        {
           rr3 = Util.formNum(3,rr);
           if(L("VH"+rr3+"001"+nMod)>0 && L("VH"+rr3+"002"+nMod)>0)
           {
               rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"3197","VH"+rr3+"001"+nMod,"","");
           }
        }
        return rc;
    }

   public int liquidaVJ(String mod) {
     int rc=0;
     String nRiga="";
     String nMod =Util.formNum(8,mod);
     long VJ014002calc=0;

     // Column 002 of rows 001..013 must add up exactly to VJ014002.
     for (int rr=1;rr<14;rr++)
     {
         nRiga = Util.formNum(3,rr);
         VJ014002calc+=L("VJ"+nRiga+"002"+nMod);
     }
     inserisciCampo("VJ014002"+nMod,VJ014002calc);
     if(L("VJ014002"+nMod)!=VJ014002calc)
         rc= Diagnostici.DIA(rc,codGravDatiIncoerenti, codiceFiscale,"1018",
                             "VJ014002"+nMod,L("VJ014002"+nMod),VJ014002calc);
     return rc;
   }
}
