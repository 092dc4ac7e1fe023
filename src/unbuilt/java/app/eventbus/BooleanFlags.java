package app.eventbus;

/**
 * Every flag is an alias for flag01 (true) or flag03 (false), reached through earlier flags;
 * changing either root changes all flags that descend from it.
 */
public final class BooleanFlags {
    /**
     * Static fields initialise in textual order, so a flag may only refer to flags declared above
     * it.
     */
    public static final Boolean flag01 = true;
    public static final Boolean flag02 = flag01;
    public static final Boolean flag03 = false;
    public static final Boolean flag04 = flag02;
    public static final Boolean flag05 = flag04;
    public static final Boolean flag06 = flag03;
    public static final Boolean flag07 = flag05;
    public static final Boolean flag08 = flag06;
    public static final Boolean flag09 = flag08;
    public static final Boolean flag10 = flag09;
    public static final Boolean flag11 = flag10;
    public static final Boolean flag12 = flag11;
    public static final Boolean flag13 = flag12;
    public static final Boolean flag14 = flag13;
    /**
     * flag15 takes flag07, not flag14, so it is true: flag07, flag05, flag04, flag02, flag01.
     */
    public static final Boolean flag15 = flag07;
    public static final Boolean flag16 = flag15;
    public static final Boolean flag17 = flag16;
    public static final Boolean flag18 = flag17;
    /**
     * flag19 follows flag14 back through the false run to flag03, so it is false.
     */
    public static final Boolean flag19 = flag14;
    public static final Boolean flag20 = flag18;
    public static final Boolean flag21 = flag19;
    public static final Boolean flag22 = flag21;
    public static final Boolean flag23 = flag22;
    public static final Boolean flag24 = flag20;
    public static final Boolean flag25 = flag23;
    public static final Boolean flag26 = flag24;
    public static final Boolean flag27 = flag26;
    public static final Boolean flag28 = flag27;
    public static final Boolean flag29 = flag25;
    public static final Boolean flag30 = flag28;
    public static final Boolean flag31 = flag29;
    public static final Boolean flag32 = flag31;
    public static final Boolean flag33 = flag32;
    public static final Boolean flag34 = flag30;
    public static final Boolean flag35 = flag34;
    public static final Boolean flag36 = flag35;
    public static final Boolean flag37 = flag33;
    public static final Boolean flag38 = flag37;
    public static final Boolean flag39 = flag38;
    public static final Boolean flag40 = flag36;
    public static final Boolean flag41 = flag39;
    public static final Boolean flag42 = flag41;
    public static final Boolean flag43 = flag42;
    public static final Boolean flag44 = flag40;
    public static final Boolean flag45 = flag44;
    public static final Boolean flag46 = flag43;
    public static final Boolean flag47 = flag46;
    public static final Boolean flag48 = flag47;
    public static final Boolean flag49 = flag48;
    public static final Boolean flag50 = flag45;
}
