/*
 * Stores foreign credit figures in three nested ordered tables: company tax code, then foreign
 * state, then year, ending in a long array of seven entries. The inserisciCrediti overloads create
 * each missing level on the way down; the same keys given again replace the stored array. The
 * readers walk the same path and stop at the first missing level, returning either a zeroed array
 * or false.
 */
package zallavo.IDTE.modUNICO2007;

import zallavo.IDTE.generale2007.OrderedHashtable;

import java.util.Enumeration;

/**
 * Classe che gestisce la tabella dei crediti esteri per società, stato estero e anno.
 * 
 */
public class TabellaCreditiEsteriComma6 extends OrderedHashtable
{
	/**
	 * Positions inside each stored values array; N_ELEM sizes the arrays made by
	 * inizializzaValori, so any new index above 6 also needs N_ELEM raised.
	 */
	public static int NAZ = 0;
	public static int EST = 1;
	public static int CRE = 2;
	public static int NAZ_RES = 3;
	public static int EST_RES = 4;
	public static int NAZ_PREC = 5;
	public static int EST_PREC = 6;
	private static int N_ELEM=7;
	
	TabellaStatoEstero statiEsteri;
	
	/**
	 * Middle level: foreign state to TabellaAnni. It is only built together with its first entry,
	 * so it is never empty.
	 */
	private static class TabellaStatoEstero extends OrderedHashtable
	{
		TabellaAnni anni;
		final TabellaCreditiEsteriComma6 crediti;
		
		TabellaStatoEstero(TabellaCreditiEsteriComma6 crediti, String statoEstero, String anno, long valori[])
		{
			super();			
			this.crediti=crediti;
			TabellaAnni anni=new TabellaAnni(this,anno,valori);
			this.put(statoEstero,anni);
		}
		
		/**
		 * Bottom level: year to the long array of values.
		 */
		private static class TabellaAnni extends OrderedHashtable
		{
			final TabellaStatoEstero statoEstero;
			
			TabellaAnni(TabellaStatoEstero estero,String anno, long valori[])
			{
				super();			
				this.statoEstero=estero;
				this.put(anno,valori);
			}	
		}
		
		/**
		 * If the state is new, a year table holding this year is built; otherwise put overwrites
		 * any array already stored for the same year.
		 */
		public void inserisciCrediti(String statoEstero, String anno, long[] valori) 
		{
			TabellaAnni anni=(TabellaAnni)this.get(statoEstero);
			if(anni==null) anni=new TabellaAnni(this,anno,valori);
			else anni.put(anno, valori);
			this.put(statoEstero,anni);
		}
		}
	
	/**
	 * Same pattern one level up: a new company gets a new state table, and an existing one
	 * delegates to the nested inserisciCrediti.
	 */
	public void inserisciCrediti(String CFSocieta, String statoEstero, String anno, long[] valori) 
	{
		TabellaStatoEstero statiEsteri=(TabellaStatoEstero)this.get(CFSocieta);
		if(statiEsteri==null) statiEsteri=new TabellaStatoEstero(this,statoEstero,anno, valori);
		else statiEsteri.inserisciCrediti(statoEstero,anno,valori);
		this.put(CFSocieta,statiEsteri);
	}
	
	/**
	 * Stores under the empty year key, so only the two-argument leggiCrediti, or anno "", reads
	 * these values back.
	 */
	public void inserisciCrediti(String CFSocieta, String statoEstero, long[] valori) 
	{
		inserisciCrediti (CFSocieta,statoEstero,"",valori);
	}

	
	public long[] leggiCrediti(String CFSocietà, String statoEstero ,String anno)
	{
		// The default returned when the company, state or year is absent, so callers can always
		// index NAZ..EST_PREC.
		long[] valori = inizializzaValori();
		OrderedHashtable cFAppoggio=(OrderedHashtable)this.get(CFSocietà);
		if( cFAppoggio!=null)
		{
			OrderedHashtable statoEsteroAppoggio=(OrderedHashtable)cFAppoggio.get(statoEstero);
			if(statoEsteroAppoggio!=null)
			{
				Object AnniAppoggio=statoEsteroAppoggio.get(anno);
				if(AnniAppoggio!=null)
				{
					valori=(long[])statoEsteroAppoggio.get(anno);
					return valori;
				}
			}
		}
		return valori;
	}
	
	public long[] leggiCrediti(String CFSocietà, String statoEstero)
	{
		long[] valori=leggiCrediti(CFSocietà, statoEstero, "");
		return valori;
	}
	
	
	
	/**
	 * Serve per inizializzare i valori dell'array usato per leggere i dati della matrice interna
	 */
	
	public long[] inizializzaValori()
	{
		long[] valori=new long[N_ELEM];
		for(int i=0;i<N_ELEM;i++)
		{
			valori[i]=0;
		}
		return valori;
	}
	
	/**
	 * Serve per leggere gli stati esteri inseriti con C.F.
	 */
	
	public Enumeration getSubKeys(String CFSocietà)
	{
		// Precondition: CFSocietà must already be a key, since the result of get is cast and used
		// without a null check.
		return ((OrderedHashtable)this.get(CFSocietà)).keys();
	}
	
	/**
	 * vedo se esiste qualche riga inserita in una col. C/F - St. estero per il controllo dei residenti
	 */
	
	public boolean esisteCodiceEstero(String CFSocietà, String statoEstero)
	{
		OrderedHashtable cFAppoggio=(OrderedHashtable)this.get(CFSocietà);
		if( cFAppoggio!=null)
		{
			// True as soon as the state exists under the company, whatever years it holds.
			if( cFAppoggio.get(statoEstero)!=null) return true;	
		}
		return false;
	}
	
	/**
	 * vedo se esiste l'anno di competenza nel quale è stata effettuata l'opzione relativo alla riga immessa.
	 */
	
	public boolean esisteAnno(String CFSocietà, String statoEstero,  String anno)
	{
		// Walks the same three levels as leggiCrediti, but only reports whether the year key
		// exists.
		OrderedHashtable cFAppoggio=(OrderedHashtable)this.get(CFSocietà);
		if( cFAppoggio!=null)
		{
			OrderedHashtable statiEsteri=(OrderedHashtable)cFAppoggio.get(statoEstero);
			if(statiEsteri!=null)
			{
				Object AnniAppoggio=statiEsteri.get(anno);
				if(AnniAppoggio!=null) return true;
			}	
		}
		return false;
	}
}
