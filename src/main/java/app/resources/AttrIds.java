/*
 * Holds fixed tables of attribute ids and the int positions used to pick entries out of them; no
 * code runs beyond static initialization. Each int[] is built once when the class initializes.
 * Each attrSet…IndexK constant equals K and has meaning only against the array whose name opens
 * its own: attrSet16842927Of29Index5 = 5 reads attrSet16842927Of29[5] = 16843131. The readable
 * names at the end reuse those same array objects and index values, so editing an array means
 * re-checking every constant that points into it.
 */
package app.resources;

/**
 * Attribute sets for styled views. Each array is named after its first attribute id and its length;
 * each int field holds the position of one attribute inside the array whose name it starts with.
 */
public final class AttrIds {

    /**
     * Index constants sit in rows that mix several arrays, so a line's neighbours usually index
     * other tables; match each constant by the prefix before Index and nothing else. Every value
     * equals the number after Index and lies below the length after Of. Tracing two:
     * attrSet2130968843Of20Index7 = 7 reads attrSet2130968843Of20[7] = 2130968850, and
     * attrSet16842901Of45Index43 = 43 reads attrSet16842901Of45[43] = 16843959.
     */
    public static final int attrSet2130968843Of20Index7 = 7;
    public static final int attrSet2130969000Of29Index21 = 21;
    public static final int attrSet2130969322Of17Index15 = 15;
    /**
     * attrSet16842766Of45 and attrSet16842766Of26 open with the same id and then differ, so an
     * index is valid only for the length written after Of: Index12 here reads
     * attrSet16842766Of45[12] = 2130969636, while attrSet16842766Of26[12] is 2130969067.
     */
    public static final int attrSet16842766Of45Index12 = 12;
    public static final int attrSet16842927Of29Index3 = 3;
    /**
     * The two arrays named from 16842901 share their first seven ids, so Of22Index5 and Of45Index5
     * both read 16842906. From position 7 they diverge: attrSet16842901Of22[7] is 16843105,
     * whereas attrSet16842901Of45[7] is 16842927.
     */
    public static final int attrSet16842901Of22Index5 = 5;
    public static final int attrSet16842901Of45Index43 = 43;
    /**
     * attrSet2130968932Of13 starts with the id that sits at position 5 of attrSet16842965Of25, so
     * 2130968932 is read with index 0 from one table and index 5 from the other; index 1 here
     * selects 2130968937.
     */
    public static final int attrSet2130968932Of13Index1 = 1;

    public static final int attrSet2130968843Of20Index8 = 8;
    public static final int attrSet2130969000Of29Index22 = 22;
    /**
     * The id 2130969519 ends three arrays at different positions: 16 here in
     * attrSet2130969322Of17, 19 in attrSet2130968843Of20 and 5 in attrSet2130969514Of6. A constant
     * therefore names a slot in one array, not an attribute across arrays.
     */
    public static final int attrSet2130969322Of17Index16 = 16;
    public static final int attrSet16842766Of45Index13 = 13;
    public static final int attrSet16842927Of29Index4 = 4;
    public static final int attrSet16842901Of22Index6 = 6;
    public static final int attrSet16842901Of45Index44 = 44;
    public static final int attrSet2130968932Of13Index2 = 2;

    public static final int attrSet2130968843Of20Index9 = 9;
    public static final int attrSet2130969000Of29Index23 = 23;
    public static final int attrSet16842766Of45Index14 = 14;
    /**
     * Position 4 of attrSet16842927Of29 holds 16843126, which is also position 0 of
     * attrSet16843126Of3 and position 2 of attrSet16843122Of8, another id that needs a different
     * index in each table.
     */
    public static final int attrSet16842927Of29Index5 = 5;
    public static final int attrSet16842901Of22Index7 = 7;
    public static final int attrSet2130968932Of13Index3 = 3;

    public static final int attrSet2130968843Of20Index10 = 10;
    public static final int attrSet2130969000Of29Index24 = 24;
    /**
     * attrSet16843436Of2 holds just 16843436 and 16843437, the same pair that fills positions 6
     * and 7 of attrSet16843122Of8. Index0 and Index1 here fit only the two-element array; used on
     * attrSet16843122Of8 they would read 16843122 and 16843124 instead.
     */
    public static final int attrSet16843436Of2Index0 = 0;
    public static final int attrSet16842766Of45Index15 = 15;
    public static final int attrSet16842927Of29Index6 = 6;
    public static final int attrSet16842901Of22Index8 = 8;
    /**
     * attrSet16842804Of1 has one element, so 0 is its only valid position, and indexing it with
     * anything larger throws ArrayIndexOutOfBoundsException. The id 16842804 is also position 0 of
     * attrSet16842804Of9, so the value 0 lands on the same id in both tables.
     */
    public static final int attrSet16842804Of1Index0 = 0;
    public static final int attrSet2130968932Of13Index4 = 4;

    public static final int attrSet2130968843Of20Index11 = 11;
    public static final int attrSet2130969000Of29Index25 = 25;
    public static final int attrSet16843436Of2Index1 = 1;
    public static final int attrSet16842766Of45Index16 = 16;
    public static final int attrSet16842927Of29Index8 = 8;
    public static final int attrSet16842901Of22Index9 = 9;
    public static final int attrSet2130968932Of13Index5 = 5;

    public static final int attrSet2130968843Of20Index12 = 12;
    public static final int attrSet2130969000Of29Index26 = 26;
    public static final int attrSet16842766Of45Index17 = 17;
    public static final int attrSet16842927Of29Index9 = 9;
    public static final int attrSet16842901Of22Index10 = 10;
    /**
     * attrSet2130969896Of1 also has a single element, and this constant is the one position it
     * accepts.
     */
    public static final int attrSet2130969896Of1Index0 = 0;
    public static final int attrSet2130968932Of13Index6 = 6;

    public static final int attrSet2130968843Of20Index13 = 13;
    public static final int attrSet2130969000Of29Index27 = 27;
    /**
     * Index 2 is the last slot of the three-element attrSet16843126Of3 and reads 2130969474.
     */
    public static final int attrSet16843126Of3Index2 = 2;
    public static final int attrSet16842766Of45Index18 = 18;
    public static final int attrSet16842927Of29Index10 = 10;
    public static final int attrSet16842901Of22Index11 = 11;
    public static final int attrSet2130968932Of13Index7 = 7;

    public static final int attrSet2130968843Of20Index14 = 14;
    public static final int attrSet2130969000Of29Index28 = 28;
    public static final int attrSet16842766Of45Index19 = 19;
    public static final int attrSet16842927Of29Index11 = 11;
    public static final int attrSet16842901Of22Index12 = 12;
    /**
     * attrSet2130969844Of16 skips ids (844, 846, 847, 848, 850, ...), so a position cannot be
     * worked out as the id minus the first id: Index4 reads 2130969850, not 2130969848, and
     * Index15 reads the last entry, 2130969865.
     */
    public static final int attrSet2130969844Of16Index0 = 0;
    public static final int attrSet2130968932Of13Index8 = 8;

    public static final int attrSet2130968843Of20Index15 = 15;
    /**
     * attrSet2130969514Of6 holds six consecutive ids, so here the position is the id minus
     * 2130969514: Index3 reads 2130969517 and Index5 reads 2130969519. Inserting an id anywhere in
     * it would break that relation and shift the later constants.
     */
    public static final int attrSet2130969514Of6Index0 = 0;
    public static final int attrSet16842766Of45Index20 = 20;
    public static final int attrSet16842927Of29Index12 = 12;
    public static final int attrSet16842901Of22Index13 = 13;
    public static final int attrSet2130969844Of16Index1 = 1;
    public static final int attrSet2130968932Of13Index9 = 9;

    public static final int attrSet2130968843Of20Index16 = 16;
    /**
     * Index8 reads attrSet16842766Of26[8] = 2130969063. Positions 6 to 16 of this array hold the
     * consecutive run 2130969061 to 2130969071, so Index8 through Index16 advance one id per step.
     */
    public static final int attrSet16842766Of26Index8 = 8;
    public static final int attrSet2130969514Of6Index1 = 1;
    public static final int attrSet16842766Of45Index21 = 21;
    public static final int attrSet16842927Of29Index13 = 13;
    public static final int attrSet16842901Of22Index14 = 14;
    public static final int attrSet2130969844Of16Index2 = 2;
    public static final int attrSet2130968932Of13Index10 = 10;

    public static final int attrSet2130968843Of20Index17 = 17;
    public static final int attrSet16842766Of26Index9 = 9;
    public static final int attrSet2130969514Of6Index2 = 2;
    public static final int attrSet16842766Of45Index22 = 22;
    public static final int attrSet16842927Of29Index14 = 14;
    public static final int attrSet16842901Of22Index15 = 15;
    public static final int attrSet2130969844Of16Index3 = 3;
    public static final int attrSet2130968932Of13Index11 = 11;

    public static final int attrSet2130968843Of20Index18 = 18;
    public static final int attrSet16842766Of26Index10 = 10;
    public static final int attrSet2130969514Of6Index3 = 3;
    public static final int attrSet16842766Of45Index23 = 23;
    public static final int attrSet16842927Of29Index15 = 15;
    public static final int attrSet16842901Of22Index21 = 21;
    public static final int attrSet2130969844Of16Index4 = 4;
    public static final int attrSet2130968932Of13Index12 = 12;

    public static final int attrSet2130968843Of20Index19 = 19;
    public static final int attrSet16842766Of26Index11 = 11;
    public static final int attrSet2130969514Of6Index4 = 4;
    public static final int attrSet16842766Of45Index24 = 24;
    public static final int attrSet16842927Of29Index16 = 16;
    public static final int attrSet2130969844Of16Index5 = 5;

    public static final int attrSet16842766Of26Index12 = 12;
    public static final int attrSet2130969514Of6Index5 = 5;
    public static final int attrSet16842766Of45Index25 = 25;
    public static final int attrSet16842927Of29Index17 = 17;
    /**
     * attrSet16842901Of45Index0 selects 16842901, the same id as attrSet16842901Of22Index0. Within
     * the shared positions 0 to 6 the two index sets agree, and TextView_textSize and
     * TextAppearance_textSize both take the value 0 for that reason.
     */
    public static final int attrSet16842901Of45Index0 = 0;
    public static final int attrSet2130969844Of16Index6 = 6;

    /**
     * attrSet16842965Of25 opens with 16842965 to 16842969 at positions 0 to 4, the ids
     * attrSet16842752Of31 keeps at positions 4 to 8. Index0 here and View_padding = 4 therefore
     * read the same id from different tables. From position 5 the array jumps to 2130968932.
     */
    public static final int attrSet16842965Of25Index0 = 0;
    public static final int attrSet16842766Of26Index13 = 13;
    public static final int attrSet16842766Of45Index26 = 26;
    public static final int attrSet16842927Of29Index18 = 18;
    public static final int attrSet16842901Of45Index1 = 1;
    public static final int attrSet2130969844Of16Index7 = 7;

    public static final int attrSet16842965Of25Index1 = 1;
    public static final int attrSet16842766Of26Index14 = 14;
    /**
     * attrSet2130969527Of7 holds the consecutive ids 2130969527 to 2130969533, so IndexK reads
     * 2130969527 + K; Index6, for example, reads 2130969533.
     */
    public static final int attrSet2130969527Of7Index0 = 0;
    public static final int attrSet16842766Of45Index27 = 27;
    public static final int attrSet16842927Of29Index19 = 19;
    public static final int attrSet16842901Of45Index2 = 2;
    public static final int attrSet2130969844Of16Index8 = 8;

    public static final int attrSet16842965Of25Index2 = 2;
    public static final int attrSet16842766Of26Index15 = 15;
    public static final int attrSet2130969527Of7Index1 = 1;
    public static final int attrSet16842766Of45Index28 = 28;
    public static final int attrSet16842927Of29Index20 = 20;
    public static final int attrSet16842901Of45Index3 = 3;
    public static final int attrSet2130969844Of16Index9 = 9;

    public static final int attrSet16842965Of25Index3 = 3;
    public static final int attrSet16842766Of26Index16 = 16;
    public static final int attrSet2130969527Of7Index2 = 2;
    public static final int attrSet16842766Of45Index30 = 30;
    public static final int attrSet16842927Of29Index21 = 21;
    public static final int attrSet16842901Of45Index4 = 4;
    public static final int attrSet2130969844Of16Index10 = 10;

    public static final int attrSet16842965Of25Index4 = 4;
    public static final int attrSet2130969527Of7Index3 = 3;
    public static final int attrSet16842766Of45Index31 = 31;
    public static final int attrSet16842927Of29Index22 = 22;
    public static final int attrSet16842901Of45Index5 = 5;
    public static final int attrSet2130969844Of16Index11 = 11;

    public static final int attrSet16842965Of25Index5 = 5;
    /**
     * attrSet2130969286Of17 is also a gap-free run, 2130969286 to 2130969302, so Index16 reads its
     * last id, 2130969302.
     */
    public static final int attrSet2130969286Of17Index0 = 0;
    public static final int attrSet2130969527Of7Index4 = 4;
    public static final int attrSet16842927Of29Index23 = 23;
    public static final int attrSet16842901Of45Index6 = 6;
    public static final int attrSet2130969844Of16Index12 = 12;

    public static final int attrSet16842965Of25Index9 = 9;
    public static final int attrSet2130969286Of17Index1 = 1;
    public static final int attrSet2130969527Of7Index5 = 5;
    /**
     * attrSet2130969567Of29 runs without gaps from 2130969567 to 2130969595; Index28 reads the
     * last of its 29 entries.
     */
    public static final int attrSet2130969567Of29Index0 = 0;
    public static final int attrSet16842927Of29Index24 = 24;
    public static final int attrSet16842901Of45Index7 = 7;
    public static final int attrSet2130969844Of16Index13 = 13;

    public static final int attrSet16842965Of25Index10 = 10;
    public static final int attrSet2130969286Of17Index2 = 2;
    public static final int attrSet2130969527Of7Index6 = 6;
    public static final int attrSet2130969567Of29Index1 = 1;
    public static final int attrSet16842927Of29Index25 = 25;
    public static final int attrSet16842901Of45Index8 = 8;
    public static final int attrSet2130969844Of16Index14 = 14;

    public static final int attrSet16842965Of25Index11 = 11;
    public static final int attrSet2130969286Of17Index3 = 3;
    public static final int attrSet2130969567Of29Index2 = 2;
    public static final int attrSet16842927Of29Index26 = 26;
    public static final int attrSet16842901Of45Index9 = 9;
    public static final int attrSet2130969844Of16Index15 = 15;

    public static final int attrSet16842965Of25Index15 = 15;
    public static final int attrSet2130969286Of17Index4 = 4;
    /**
     * attrSet2130969534Of21 leaves out 2130969542 and 2130969553, the two ids of
     * attrSet2130969542Of2, so its positions fall behind the ids. Up to Index7 the id is
     * 2130969534 + K; from Index8 it is one more (Index8 reads 2130969543); from Index18 it is two
     * more (Index18 reads 2130969554).
     */
    public static final int attrSet2130969534Of21Index0 = 0;
    public static final int attrSet2130969567Of29Index3 = 3;
    public static final int attrSet16842927Of29Index27 = 27;
    public static final int attrSet16842901Of45Index10 = 10;

    public static final int attrSet16842965Of25Index16 = 16;
    public static final int attrSet2130969286Of17Index5 = 5;
    public static final int attrSet2130969534Of21Index1 = 1;
    public static final int attrSet2130969567Of29Index4 = 4;
    public static final int attrSet16842927Of29Index28 = 28;
    public static final int attrSet16842901Of45Index11 = 11;
    /**
     * attrSet16842752Of31Index1 reads 16842851, and View_scrollbarSize takes its value from it.
     * The View aliases below are built from these constants rather than from their own numbers, so
     * a View position is changed here.
     */
    public static final int attrSet16842752Of31Index1 = 1;

    public static final int attrSet16842965Of25Index17 = 17;
    public static final int attrSet2130969286Of17Index6 = 6;
    public static final int attrSet2130969534Of21Index2 = 2;
    public static final int attrSet2130969567Of29Index5 = 5;
    public static final int attrSet16842901Of45Index12 = 12;
    public static final int attrSet16842752Of31Index2 = 2;

    public static final int attrSet16842965Of25Index18 = 18;
    public static final int attrSet2130969286Of17Index7 = 7;
    public static final int attrSet2130969534Of21Index3 = 3;
    public static final int attrSet2130969567Of29Index6 = 6;
    /**
     * attrSet16842927Of10 shares only its first id with attrSet16842927Of29. From position 1 it
     * reads 16843014 and then the run 2130969728 to 2130969735, so Index9 reads 2130969735.
     */
    public static final int attrSet16842927Of10Index0 = 0;
    public static final int attrSet16842901Of45Index13 = 13;
    public static final int attrSet16842752Of31Index3 = 3;

    /**
     * attrSet16843122Of8 is the array behind AutoCompleteTextView, so these eight constants are
     * the positions its named fields select; Index0 reads 16843122.
     */
    public static final int attrSet16843122Of8Index0 = 0;
    public static final int attrSet16842965Of25Index19 = 19;
    public static final int attrSet2130969286Of17Index8 = 8;
    public static final int attrSet2130969534Of21Index4 = 4;
    public static final int attrSet2130969567Of29Index7 = 7;
    public static final int attrSet16842927Of10Index1 = 1;
    public static final int attrSet16842901Of45Index14 = 14;
    public static final int attrSet16842752Of31Index4 = 4;

    public static final int attrSet16843122Of8Index1 = 1;
    public static final int attrSet16842965Of25Index20 = 20;
    public static final int attrSet2130969286Of17Index9 = 9;
    public static final int attrSet2130969534Of21Index5 = 5;
    public static final int attrSet2130969567Of29Index8 = 8;
    public static final int attrSet16842927Of10Index2 = 2;
    public static final int attrSet16842901Of45Index15 = 15;
    public static final int attrSet16842752Of31Index5 = 5;

    public static final int attrSet16843122Of8Index2 = 2;
    public static final int attrSet16842965Of25Index21 = 21;
    public static final int attrSet2130969286Of17Index10 = 10;
    public static final int attrSet2130969534Of21Index6 = 6;
    public static final int attrSet2130969567Of29Index9 = 9;
    public static final int attrSet16842927Of10Index3 = 3;
    public static final int attrSet16842901Of45Index16 = 16;
    public static final int attrSet16842752Of31Index6 = 6;

    public static final int attrSet16843122Of8Index3 = 3;
    public static final int attrSet2130969286Of17Index11 = 11;
    public static final int attrSet2130969534Of21Index7 = 7;
    public static final int attrSet2130969567Of29Index10 = 10;
    public static final int attrSet16842927Of10Index4 = 4;
    public static final int attrSet16842901Of45Index17 = 17;
    public static final int attrSet16842752Of31Index7 = 7;

    public static final int attrSet16843122Of8Index4 = 4;
    /**
     * attrSet2130969000Of29 is a gap-free run from 2130969000 to 2130969028. That is why all of
     * its constants, spread from the top of the class to here, equal the id minus 2130969000.
     */
    public static final int attrSet2130969000Of29Index0 = 0;
    public static final int attrSet2130969286Of17Index12 = 12;
    public static final int attrSet2130969534Of21Index8 = 8;
    public static final int attrSet2130969567Of29Index11 = 11;
    public static final int attrSet16842927Of10Index5 = 5;
    public static final int attrSet16842901Of45Index18 = 18;
    public static final int attrSet16842752Of31Index8 = 8;

    public static final int attrSet16843122Of8Index5 = 5;
    public static final int attrSet2130969000Of29Index1 = 1;
    public static final int attrSet2130969286Of17Index13 = 13;
    public static final int attrSet2130969534Of21Index9 = 9;
    public static final int attrSet2130969567Of29Index12 = 12;
    public static final int attrSet16842927Of10Index6 = 6;
    public static final int attrSet16842901Of45Index19 = 19;
    public static final int attrSet16842752Of31Index10 = 10;

    public static final int attrSet16843122Of8Index6 = 6;
    public static final int attrSet2130969000Of29Index2 = 2;
    public static final int attrSet2130969286Of17Index14 = 14;
    public static final int attrSet2130969534Of21Index10 = 10;
    public static final int attrSet2130969567Of29Index13 = 13;
    public static final int attrSet16842927Of10Index7 = 7;
    public static final int attrSet16842901Of45Index20 = 20;
    public static final int attrSet16842752Of31Index11 = 11;

    public static final int attrSet16843122Of8Index7 = 7;
    public static final int attrSet2130969000Of29Index3 = 3;
    public static final int attrSet2130969286Of17Index15 = 15;
    public static final int attrSet2130969534Of21Index11 = 11;
    public static final int attrSet2130969567Of29Index14 = 14;
    public static final int attrSet16842927Of10Index8 = 8;
    public static final int attrSet16842901Of45Index21 = 21;
    public static final int attrSet16842752Of31Index12 = 12;

    public static final int attrSet2130969000Of29Index4 = 4;
    public static final int attrSet2130969286Of17Index16 = 16;
    public static final int attrSet2130969534Of21Index12 = 12;
    public static final int attrSet2130969567Of29Index15 = 15;
    public static final int attrSet16842927Of10Index9 = 9;
    public static final int attrSet16842901Of45Index22 = 22;
    public static final int attrSet16842752Of31Index13 = 13;

    /**
     * attrSet2130968718Of8 holds 2130968718 to 2130968725 in sequence; Index7 reads the last.
     */
    public static final int attrSet2130968718Of8Index0 = 0;
    public static final int attrSet2130969000Of29Index5 = 5;
    public static final int attrSet2130969534Of21Index13 = 13;
    public static final int attrSet2130969567Of29Index16 = 16;
    public static final int attrSet16842901Of45Index24 = 24;
    public static final int attrSet16842752Of31Index14 = 14;

    public static final int attrSet2130968718Of8Index1 = 1;
    public static final int attrSet2130969000Of29Index6 = 6;
    public static final int attrSet2130969322Of17Index0 = 0;
    public static final int attrSet2130969534Of21Index14 = 14;
    public static final int attrSet2130969567Of29Index17 = 17;
    /**
     * attrSet16842804Of9 begins with 16842804 and then the run 2130969866 to 2130969873, so IndexK
     * for K of 1 or more reads 2130969865 + K; Index8, for example, reads 2130969873.
     */
    public static final int attrSet16842804Of9Index0 = 0;
    public static final int attrSet16842901Of45Index26 = 26;
    public static final int attrSet16842752Of31Index15 = 15;

    public static final int attrSet2130968718Of8Index2 = 2;
    public static final int attrSet2130969000Of29Index7 = 7;
    public static final int attrSet2130969322Of17Index1 = 1;
    public static final int attrSet2130969534Of21Index15 = 15;
    public static final int attrSet2130969567Of29Index18 = 18;
    public static final int attrSet16842804Of9Index1 = 1;
    public static final int attrSet16842901Of45Index27 = 27;
    public static final int attrSet16842752Of31Index16 = 16;

    public static final int attrSet2130968718Of8Index3 = 3;
    public static final int attrSet2130969000Of29Index8 = 8;
    public static final int attrSet2130969322Of17Index2 = 2;
    public static final int attrSet2130969534Of21Index16 = 16;
    public static final int attrSet2130969567Of29Index19 = 19;
    public static final int attrSet16842804Of9Index2 = 2;
    public static final int attrSet16842901Of45Index28 = 28;
    public static final int attrSet16842752Of31Index17 = 17;

    public static final int attrSet2130968718Of8Index4 = 4;
    public static final int attrSet2130969000Of29Index9 = 9;
    public static final int attrSet2130969322Of17Index3 = 3;
    public static final int attrSet2130969534Of21Index17 = 17;
    public static final int attrSet2130969567Of29Index20 = 20;
    public static final int attrSet16842804Of9Index3 = 3;
    public static final int attrSet16842901Of45Index29 = 29;
    public static final int attrSet16842752Of31Index18 = 18;

    public static final int attrSet2130968718Of8Index5 = 5;
    public static final int attrSet2130969000Of29Index10 = 10;
    public static final int attrSet2130969322Of17Index4 = 4;
    public static final int attrSet2130969534Of21Index18 = 18;
    public static final int attrSet2130969567Of29Index21 = 21;
    public static final int attrSet16842804Of9Index4 = 4;
    public static final int attrSet16842901Of45Index30 = 30;
    public static final int attrSet16842752Of31Index19 = 19;

    public static final int attrSet2130968718Of8Index6 = 6;
    public static final int attrSet2130969000Of29Index11 = 11;
    public static final int attrSet2130969322Of17Index5 = 5;
    public static final int attrSet2130969534Of21Index19 = 19;
    public static final int attrSet2130969567Of29Index22 = 22;
    public static final int attrSet16842804Of9Index5 = 5;
    public static final int attrSet16842901Of45Index31 = 31;
    public static final int attrSet16842752Of31Index20 = 20;

    public static final int attrSet2130968718Of8Index7 = 7;
    public static final int attrSet2130969000Of29Index12 = 12;
    public static final int attrSet2130969322Of17Index6 = 6;
    public static final int attrSet2130969534Of21Index20 = 20;
    public static final int attrSet2130969567Of29Index23 = 23;
    public static final int attrSet16842804Of9Index6 = 6;
    public static final int attrSet16842901Of45Index32 = 32;
    public static final int attrSet16842752Of31Index21 = 21;

    public static final int attrSet2130969000Of29Index13 = 13;
    public static final int attrSet2130969322Of17Index7 = 7;
    public static final int attrSet2130969567Of29Index24 = 24;
    public static final int attrSet16842804Of9Index7 = 7;
    public static final int attrSet16842901Of45Index33 = 33;
    public static final int attrSet16842752Of31Index22 = 22;

    public static final int attrSet2130968843Of20Index0 = 0;
    public static final int attrSet2130969000Of29Index14 = 14;
    public static final int attrSet2130969322Of17Index8 = 8;
    /**
     * attrSet2130969542Of2 holds 2130969542 and 2130969553, the two ids that attrSet2130969534Of21
     * skips; index 1 reads 2130969553.
     */
    public static final int attrSet2130969542Of2Index0 = 0;
    public static final int attrSet2130969567Of29Index25 = 25;
    public static final int attrSet16842804Of9Index8 = 8;
    public static final int attrSet16842901Of45Index34 = 34;
    public static final int attrSet16842752Of31Index23 = 23;

    public static final int attrSet2130968843Of20Index1 = 1;
    public static final int attrSet2130969000Of29Index15 = 15;
    public static final int attrSet2130969322Of17Index9 = 9;
    public static final int attrSet2130969542Of2Index1 = 1;
    public static final int attrSet2130969567Of29Index26 = 26;
    public static final int attrSet16842901Of45Index37 = 37;
    public static final int attrSet16842752Of31Index24 = 24;

    public static final int attrSet2130968843Of20Index2 = 2;
    public static final int attrSet2130969000Of29Index16 = 16;
    public static final int attrSet2130969322Of17Index10 = 10;
    public static final int attrSet2130969567Of29Index27 = 27;
    /**
     * Index0 of attrSet16842901Of22 reads 16842901, and TextAppearance_textSize takes its value
     * from it.
     */
    public static final int attrSet16842901Of22Index0 = 0;
    public static final int attrSet16842901Of45Index38 = 38;
    public static final int attrSet16842752Of31Index25 = 25;

    public static final int attrSet2130968843Of20Index3 = 3;
    public static final int attrSet2130969000Of29Index17 = 17;
    public static final int attrSet2130969322Of17Index11 = 11;
    /**
     * attrSet16842766Of45Index0 reads 16842766, the one id this array shares with
     * attrSet16842766Of26; at position 1 they already differ, with 16842788 against 2130968652.
     */
    public static final int attrSet16842766Of45Index0 = 0;
    public static final int attrSet2130969567Of29Index28 = 28;
    public static final int attrSet16842901Of22Index1 = 1;
    public static final int attrSet16842901Of45Index39 = 39;
    public static final int attrSet16842752Of31Index26 = 26;

    public static final int attrSet2130968843Of20Index4 = 4;
    public static final int attrSet2130969000Of29Index18 = 18;
    public static final int attrSet2130969322Of17Index12 = 12;
    public static final int attrSet16842766Of45Index2 = 2;
    public static final int attrSet16842901Of22Index2 = 2;
    public static final int attrSet16842901Of45Index40 = 40;
    public static final int attrSet16842752Of31Index27 = 27;

    public static final int attrSet2130968843Of20Index5 = 5;
    public static final int attrSet2130969000Of29Index19 = 19;
    public static final int attrSet2130969322Of17Index13 = 13;
    public static final int attrSet16842766Of45Index10 = 10;
    public static final int attrSet16842927Of29Index0 = 0;
    public static final int attrSet16842901Of22Index3 = 3;
    public static final int attrSet16842901Of45Index41 = 41;
    public static final int attrSet2130968843Of20Index6 = 6;
    public static final int attrSet2130969000Of29Index20 = 20;
    public static final int attrSet2130969322Of17Index14 = 14;
    public static final int attrSet16842766Of45Index11 = 11;
    public static final int attrSet16842927Of29Index2 = 2;
    public static final int attrSet16842901Of22Index4 = 4;
    public static final int attrSet16842901Of45Index42 = 42;
    /**
     * attrSet2130968932Of13 is not consecutive (932, 937, 944, 948, ...), so Index12 reads
     * 2130968960 and no id arithmetic gives it. Several of its ids also appear in
     * attrSet16842965Of25 at other positions, such as 2130968937 at position 10 there.
     */
    public static final int attrSet2130968932Of13Index0 = 0;

    /**
     * Every array below lists its ids in strictly ascending order and has exactly the length
     * written after Of. An index constant is a raw position, so inserting or removing an id shifts
     * every later entry. Adding an id before position 3 of attrSet16842752Of31 would make
     * View_background read the new id instead of 16842964, and every constant at or past that
     * point would have to rise by one.
     */
    public static final int[] attrSet16843122Of8 = new int[]{16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437};
    public static final int[] attrSet2130968718Of8 = new int[]{2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725};
    /**
     * The first 17 entries are the run 2130968843 to 2130968859; then 2130969516, 2130969517 and
     * 2130969519 follow at positions 17 to 19. Those three also close attrSet2130969322Of17 and
     * sit at positions 2, 3 and 5 of attrSet2130969514Of6.
     */
    public static final int[] attrSet2130968843Of20 = new int[]{2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130969516, 2130969517, 2130969519};
    /**
     * Positions 0 to 4 hold 16842965 to 16842969, and positions 5 to 24 hold ids from 2130968932
     * upward with gaps, so arithmetic on ids cannot stand in for the index constants here.
     */
    public static final int[] attrSet16842965Of25 = new int[]{16842965, 16842966, 16842967, 16842968, 16842969, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968953, 2130968954, 2130968955, 2130968956, 2130968958, 2130968959};
    public static final int[] attrSet2130969000Of29 = new int[]{2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028};
    public static final int[] attrSet16842766Of26 = new int[]{16842766, 2130968652, 2130968653, 2130968672, 2130968981, 2130968992, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969126, 2130969136, 2130969369, 2130969511, 2130969563, 2130969613, 2130969616, 2130969625, 2130969893};
    public static final int[] attrSet2130969286Of17 = new int[]{2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302};
    public static final int[] attrSet2130969322Of17 = new int[]{2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969516, 2130969517, 2130969519};
    public static final int[] attrSet16843436Of2 = new int[]{16843436, 16843437};
    public static final int[] attrSet16843126Of3 = new int[]{16843126, 16843465, 2130969474};
    public static final int[] attrSet2130969514Of6 = new int[]{2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519};
    public static final int[] attrSet2130969527Of7 = new int[]{2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533};
    public static final int[] attrSet2130969534Of21 = new int[]{2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969554, 2130969555, 2130969556};
    public static final int[] attrSet2130969542Of2 = new int[]{2130969542, 2130969553};
    /**
     * Forty-five ids: six below 2130969117, then ids from 2130969117 upward. 16842927 sits at
     * position 2 here; it is the id that opens attrSet16842927Of29 and attrSet16842927Of10, and
     * TextView holds it at position 7.
     */
    public static final int[] attrSet16842766Of45 = new int[]{16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969117, 2130969118, 2130969186, 2130969187, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969814, 2130969815, 2130969816, 2130969820, 2130969875, 2130969876, 2130969877, 2130969879};
    public static final int[] attrSet2130969567Of29 = new int[]{2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595};
    public static final int[] attrSet16842927Of29 = new int[]{16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969505, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685};
    public static final int[] attrSet16842927Of10 = new int[]{16842927, 16843014, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735};
    public static final int[] attrSet16842804Of9 = new int[]{16842804, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873};
    /**
     * This is TextAppearance's array. Its first seven ids match attrSet16842901Of45 position for
     * position. From position 7 it continues with 16843105, which the longer array holds at 26,
     * and it ends with 2130969892 at position 21, which the longer array holds at 44.
     */
    public static final int[] attrSet16842901Of22 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969101, 2130969110, 2130969773, 2130969801, 2130969892};
    public static final int[] attrSet16842901Of45 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130969892};
    public static final int[] attrSet16842804Of1 = new int[]{16842804};
    public static final int[] attrSet2130969896Of1 = new int[]{2130969896};
    public static final int[] attrSet2130969844Of16 = new int[]{2130969844, 2130969846, 2130969847, 2130969848, 2130969850, 2130969851, 2130969853, 2130969854, 2130969855, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969865};
    /**
     * This is View's array: 31 ids, the first 28 below 2130969478 and the last three 2130969478,
     * 2130969481 and 2130969803. Positions 4 to 8 hold the consecutive 16842965 to 16842969 used
     * by the padding aliases.
     */
    public static final int[] attrSet16842752Of31 = new int[]{16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969478, 2130969481, 2130969803};
    public static final int[] attrSet2130968932Of13 = new int[]{2130968932, 2130968937, 2130968944, 2130968948, 2130968949, 2130968950, 2130968953, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960};

    // The names TextViewHelper reads: each styleable array, and each attribute's index in it.
    public static final int[] View = attrSet16842752Of31;
    /**
     * Each alias is a compile-time constant because it is initialized from another static final
     * int constant, so Java copies its value into every class that uses it. A changed position
     * here reaches those callers only after they are recompiled. View_background = 3 reads View[3]
     * = 16842964.
     */
    public static final int View_background = attrSet16842752Of31Index3;
    public static final int View_backgroundTint = attrSet16842752Of31Index26;
    public static final int View_backgroundTintMode = attrSet16842752Of31Index27;
    public static final int View_elevation = attrSet16842752Of31Index25;
    public static final int View_fadeScrollbars = attrSet16842752Of31Index18;
    public static final int View_fadingEdgeLength = attrSet16842752Of31Index11;
    public static final int View_imageResource = attrSet16842752Of31Index12;
    public static final int View_layoutDirection = attrSet16842752Of31Index22;
    public static final int View_minHeight = attrSet16842752Of31Index14;
    public static final int View_minWidth = attrSet16842752Of31Index13;
    /**
     * View_padding, View_paddingLeft, View_paddingTop, View_paddingRight and View_paddingBottom
     * take positions 4 to 8 and read 16842965 to 16842969. View_paddingStart = 23 and
     * View_paddingEnd = 24 read 16843699 and 16843700. The aliases are sorted by name, so
     * neighbouring lines are not neighbouring positions.
     */
    public static final int View_padding = attrSet16842752Of31Index4;
    public static final int View_paddingBottom = attrSet16842752Of31Index8;
    public static final int View_paddingEnd = attrSet16842752Of31Index24;
    public static final int View_paddingLeft = attrSet16842752Of31Index5;
    public static final int View_paddingRight = attrSet16842752Of31Index7;
    public static final int View_paddingStart = attrSet16842752Of31Index23;
    public static final int View_paddingTop = attrSet16842752Of31Index6;
    /**
     * View_scrollbarFadeDuration = 16 and View_scrollbarDefaultDelayBeforeFade = 17 read 16843432
     * and 16843433, and View_fadeScrollbars = 18 reads 16843434.
     */
    public static final int View_scrollbarDefaultDelayBeforeFade = attrSet16842752Of31Index17;
    public static final int View_scrollbarFadeDuration = attrSet16842752Of31Index16;
    public static final int View_scrollbarSize = attrSet16842752Of31Index1;
    public static final int View_scrollbarStyle = attrSet16842752Of31Index2;
    public static final int View_soundEffectsEnabled = attrSet16842752Of31Index15;
    /**
     * View_textDirection = 20, View_textAlignment = 21 and View_layoutDirection = 22 read
     * 16843696, 16843697 and 16843698, adjacent in the array even though sorting by name spreads
     * the aliases apart.
     */
    public static final int View_textAlignment = attrSet16842752Of31Index21;
    public static final int View_textDirection = attrSet16842752Of31Index20;
    public static final int View_verticalFadingEdgeEnabled = attrSet16842752Of31Index19;
    public static final int View_visibility = attrSet16842752Of31Index10;
    /**
     * An array alias copies a reference, so TextViewAppearance and attrSet16842804Of1 are one
     * object. Array aliases must stay below the arrays they name: Java rejects a static
     * initializer that reads a later static field by simple name, so moving one above its array
     * would not compile. TextViewAppearance_textAppearance = 0 reads 16842804.
     */
    public static final int[] TextViewAppearance = attrSet16842804Of1;
    public static final int TextViewAppearance_textAppearance = attrSet16842804Of1Index0;
    /**
     * TextAppearance is the 22-entry array. TextAppearance_font = 21 reads its last element,
     * 2130969892, the same id TextView_font reaches at 44 in the 45-entry array. Pairing a
     * TextView index with this array would read the wrong slot, or run past its end for positions
     * 22 and above.
     */
    public static final int[] TextAppearance = attrSet16842901Of22;
    public static final int TextAppearance_elegantTextHeight = attrSet16842901Of22Index13;
    public static final int TextAppearance_font = attrSet16842901Of22Index21;
    public static final int TextAppearance_fontFamily = attrSet16842901Of22Index12;
    public static final int TextAppearance_fontFeatureSettings = attrSet16842901Of22Index15;
    public static final int TextAppearance_letterSpacing = attrSet16842901Of22Index14;
    /**
     * The TextAppearance shadow aliases take positions 7 to 10 and read 16843105 to 16843108;
     * TextView's shadow aliases read the same four ids at positions 26 to 29.
     */
    public static final int TextAppearance_shadowColor = attrSet16842901Of22Index7;
    public static final int TextAppearance_shadowDx = attrSet16842901Of22Index8;
    public static final int TextAppearance_shadowDy = attrSet16842901Of22Index9;
    public static final int TextAppearance_shadowRadius = attrSet16842901Of22Index10;
    public static final int TextAppearance_textAllCaps = attrSet16842901Of22Index11;
    public static final int TextAppearance_textColor = attrSet16842901Of22Index3;
    public static final int TextAppearance_textColorHighlight = attrSet16842901Of22Index4;
    public static final int TextAppearance_textColorHint = attrSet16842901Of22Index5;
    public static final int TextAppearance_textColorLink = attrSet16842901Of22Index6;
    /**
     * textSize, typeface and textStyle take positions 0, 1 and 2 both here and in TextView,
     * because both arrays start with 16842901, 16842902 and 16842903. textColor and its three
     * variants likewise agree at positions 3 to 6.
     */
    public static final int TextAppearance_textSize = attrSet16842901Of22Index0;
    public static final int TextAppearance_textStyle = attrSet16842901Of22Index2;
    public static final int TextAppearance_typeface = attrSet16842901Of22Index1;
    /**
     * TextView is the 45-entry array, and its aliases index only that array; TextView_gravity = 7,
     * for example, reads 16842927.
     */
    public static final int[] TextView = attrSet16842901Of45;
    public static final int TextView_cursorVisible = attrSet16842901Of45Index13;
    /**
     * The drawable aliases follow array order Top 30, Bottom 31, Left 32, Right 33 and Padding 34,
     * reading 16843117 to 16843121. Start 38 and End 39 read 16843666 and 16843667. The lines
     * themselves are sorted by name.
     */
    public static final int TextView_drawableBottom = attrSet16842901Of45Index31;
    public static final int TextView_drawableEnd = attrSet16842901Of45Index39;
    public static final int TextView_drawableLeft = attrSet16842901Of45Index32;
    public static final int TextView_drawablePadding = attrSet16842901Of45Index34;
    public static final int TextView_drawableRight = attrSet16842901Of45Index33;
    public static final int TextView_drawableStart = attrSet16842901Of45Index38;
    public static final int TextView_drawableTop = attrSet16842901Of45Index30;
    public static final int TextView_elegantTextHeight = attrSet16842901Of45Index41;
    public static final int TextView_ems = attrSet16842901Of45Index19;
    public static final int TextView_font = attrSet16842901Of45Index44;
    public static final int TextView_fontFamily = attrSet16842901Of45Index40;
    public static final int TextView_fontFeatureSettings = attrSet16842901Of45Index43;
    public static final int TextView_gravity = attrSet16842901Of45Index7;
    /**
     * TextView_height = 16 and TextView_width = 20 read 16843093 and 16843097. maxWidth 8,
     * maxHeight 9, minWidth 10 and minHeight 11 read 16843039, 16843040, 16843071 and 16843072.
     * The last two ids sit at positions 13 and 14 in View, where View_minWidth and View_minHeight
     * read them.
     */
    public static final int TextView_height = attrSet16842901Of45Index16;
    public static final int TextView_includeFontPadding = attrSet16842901Of45Index24;
    public static final int TextView_letterSpacing = attrSet16842901Of45Index42;
    /**
     * maxLines = 14, lines = 15 and minLines = 17 read 16843091, 16843092 and 16843094. maxEms 18,
     * ems 19 and minEms 21 read 16843095, 16843096 and 16843098.
     */
    public static final int TextView_lines = attrSet16842901Of45Index15;
    public static final int TextView_maxEms = attrSet16842901Of45Index18;
    public static final int TextView_maxHeight = attrSet16842901Of45Index9;
    public static final int TextView_maxLines = attrSet16842901Of45Index14;
    public static final int TextView_maxWidth = attrSet16842901Of45Index8;
    public static final int TextView_minEms = attrSet16842901Of45Index21;
    public static final int TextView_minHeight = attrSet16842901Of45Index11;
    public static final int TextView_minLines = attrSet16842901Of45Index17;
    public static final int TextView_minWidth = attrSet16842901Of45Index10;
    public static final int TextView_scrollHorizontally = attrSet16842901Of45Index22;
    public static final int TextView_shadowColor = attrSet16842901Of45Index26;
    public static final int TextView_shadowDx = attrSet16842901Of45Index27;
    public static final int TextView_shadowDy = attrSet16842901Of45Index28;
    public static final int TextView_shadowRadius = attrSet16842901Of45Index29;
    /**
     * TextView_textAllCaps = 37 and TextAppearance_textAllCaps = 11 both read 16843660. fontFamily
     * (40 against 12), letterSpacing (42 against 14) and fontFeatureSettings (43 against 15) split
     * one id over two positions in the same way.
     */
    public static final int TextView_textAllCaps = attrSet16842901Of45Index37;
    public static final int TextView_textColor = attrSet16842901Of45Index3;
    public static final int TextView_textColorHighlight = attrSet16842901Of45Index4;
    public static final int TextView_textColorHint = attrSet16842901Of45Index5;
    public static final int TextView_textColorLink = attrSet16842901Of45Index6;
    /**
     * TextView_textScaleX = 12 reads 16843089 and TextView_cursorVisible = 13 reads 16843090.
     * TextView_scrollHorizontally = 22 and TextView_includeFontPadding = 24 read 16843099 and
     * 16843103.
     */
    public static final int TextView_textScaleX = attrSet16842901Of45Index12;
    public static final int TextView_textSize = attrSet16842901Of45Index0;
    public static final int TextView_textStyle = attrSet16842901Of45Index2;
    public static final int TextView_typeface = attrSet16842901Of45Index1;
    public static final int TextView_width = attrSet16842901Of45Index20;
    /**
     * AutoCompleteTextView names the eight-entry attrSet16843122Of8. Although its aliases are
     * sorted by name, completionHint 0, completionThreshold 1, dropDownBackground 2, dropDownWidth
     * 3, dropDownAnchor 4, dropDownHeight 5 and the two offsets 6 and 7 fill every position
     * exactly once.
     */
    public static final int[] AutoCompleteTextView = attrSet16843122Of8;
    public static final int AutoCompleteTextView_completionHint = attrSet16843122Of8Index0;
    public static final int AutoCompleteTextView_completionThreshold = attrSet16843122Of8Index1;
    public static final int AutoCompleteTextView_dropDownAnchor = attrSet16843122Of8Index4;
    public static final int AutoCompleteTextView_dropDownBackground = attrSet16843122Of8Index2;
    public static final int AutoCompleteTextView_dropDownHeight = attrSet16843122Of8Index5;
    public static final int AutoCompleteTextView_dropDownHorizontalOffset = attrSet16843122Of8Index6;
    /**
     * AutoCompleteTextView_dropDownVerticalOffset = 7 reads 16843437, the id attrSet16843436Of2
     * keeps at position 1, so reading that id through the two-element array takes index 1, not 7.
     */
    public static final int AutoCompleteTextView_dropDownVerticalOffset = attrSet16843122Of8Index7;
    public static final int AutoCompleteTextView_dropDownWidth = attrSet16843122Of8Index3;
}
