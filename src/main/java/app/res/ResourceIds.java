/*
 * Holds two kinds of fixed data that other code reads. The first kind is a large set of int
 * constants with small non-negative values from 0 to 73. The second kind is int arrays of much
 * larger id values: many are short, some have more than a hundred entries, and two are empty.
 * Nothing here computes anything, and no field's initializer refers to another field, so the order
 * of declarations has no effect on any value. The int constants are compile-time constants that
 * callers copy into their own code, while the arrays are built once when the class is initialized
 * and then shared by every reader.
 */
package app.res;

/**
 * Attribute index constants and styleable attribute id arrays.
 */
public final class ResourceIds {
    /**
     * Each int field here is a static final primitive with a constant initializer, so Java treats
     * it as a constant variable. Other classes compile its value straight into their own bytecode,
     * and reading it from elsewhere does not start initialization of this class. A changed number
     * therefore reaches only code that is recompiled against it; callers compiled earlier keep the
     * old value.
     */
    public static final int ATTR_A0 = 3;
    /**
     * ATTR_A2 and ATTR_A4 both hold 16, and many other constants share a value too: ATTR_A5,
     * ATTR_B8, ATTR_C6 and ATTR_G are all 0. An equal value does not make two constants
     * interchangeable. Two constants with the same value also cannot both be case labels in one
     * switch, because Java rejects duplicate case constants, e.g. case ATTR_A2 next to case
     * ATTR_A4.
     */
    public static final int ATTR_A2 = 16;
    public static final int ATTR_A3 = 2;
    public static final int ATTR_A4 = 16;
    public static final int ATTR_A5 = 0;
    /**
     * ATTR_A9 at 51 continues the climb that ATTR_LOWER_A9 through ATTR_LOWER_Z9 make from 25 to
     * 50. The upper-case names ending in 9 then rise by one per letter up to ATTR_K9 at 61.
     */
    public static final int ATTR_A9 = 51;
    public static final int ATTR_B0 = 4;
    public static final int ATTR_B2 = 17;
    public static final int ATTR_B4 = 19;
    /**
     * ATTR_B8 at 0 opens a gapless run: each later upper-case letter with the suffix 8 is one
     * higher, ending with ATTR_Z8 at 24, so the run holds 25 names for 25 values.
     */
    public static final int ATTR_B5 = 1;
    public static final int ATTR_B8 = 0;
    public static final int ATTR_B9 = 52;
    public static final int ATTR_C0 = 5;
    public static final int ATTR_C2 = 18;
    public static final int ATTR_C4 = 20;
    public static final int ATTR_C5 = 2;
    public static final int ATTR_C6 = 0;
    public static final int ATTR_C8 = 1;
    public static final int ATTR_C9 = 53;
    public static final int ATTR_D0 = 6;
    public static final int ATTR_D2 = 19;
    public static final int ATTR_D4 = 21;
    public static final int ATTR_D8 = 2;
    public static final int ATTR_D9 = 54;
    public static final int ATTR_E0 = 7;
    public static final int ATTR_E2 = 20;
    public static final int ATTR_E5 = 0;
    public static final int ATTR_E8 = 3;
    public static final int ATTR_E9 = 55;
    public static final int ATTR_F0 = 8;
    public static final int ATTR_F2 = 21;
    public static final int ATTR_F4 = 0;
    public static final int ATTR_F5 = 1;
    public static final int ATTR_F8 = 4;
    public static final int ATTR_F9 = 56;
    /**
     * ATTR_G through ATTR_Z, the upper-case single-letter names, run without gaps from 0 to 19,
     * one per letter; ATTR_Z at 19 is the twentieth.
     */
    public static final int ATTR_G = 0;
    /**
     * The upper-case names ending in 0 climb by one from ATTR_A0 at 3 to ATTR_S0 at 21. ATTR_G0
     * sits at 9 inside that run.
     */
    public static final int ATTR_G0 = 9;
    public static final int ATTR_G2 = 22;
    public static final int ATTR_G4 = 1;
    public static final int ATTR_G5 = 2;
    public static final int ATTR_G6 = 0;
    public static final int ATTR_G8 = 5;
    public static final int ATTR_G9 = 57;
    public static final int ATTR_H = 1;
    public static final int ATTR_H0 = 10;
    public static final int ATTR_H2 = 23;
    public static final int ATTR_H4 = 2;
    public static final int ATTR_H8 = 6;
    public static final int ATTR_H9 = 58;
    public static final int ATTR_I = 2;
    public static final int ATTR_I0 = 11;
    public static final int ATTR_I4 = 3;
    public static final int ATTR_I8 = 7;
    public static final int ATTR_I9 = 59;
    public static final int ATTR_J = 3;
    public static final int ATTR_J0 = 12;
    public static final int ATTR_J2 = 0;
    public static final int ATTR_J5 = 0;
    public static final int ATTR_J6 = 0;
    public static final int ATTR_J7 = 0;
    public static final int ATTR_J8 = 8;
    public static final int ATTR_J9 = 60;
    public static final int ATTR_K = 4;
    public static final int ATTR_K0 = 13;
    public static final int ATTR_K2 = 1;
    public static final int ATTR_K4 = 1;
    public static final int ATTR_K5 = 1;
    public static final int ATTR_K7 = 1;
    public static final int ATTR_K8 = 9;
    public static final int ATTR_K9 = 61;
    public static final int ATTR_L = 5;
    public static final int ATTR_L0 = 14;
    public static final int ATTR_L4 = 2;
    public static final int ATTR_L5 = 2;
    public static final int ATTR_L7 = 2;
    public static final int ATTR_L8 = 10;
    /**
     * The run ending in 9 jumps here from 61 at ATTR_K9 to 64, so no name with that suffix holds
     * 62 or 63. A value can't be found by adding one to the previous letter across this point. For
     * example, ATTR_L9 is 64, not 62.
     */
    public static final int ATTR_L9 = 64;
    public static final int ATTR_M = 6;
    public static final int ATTR_M0 = 15;
    public static final int ATTR_M4 = 3;
    public static final int ATTR_M5 = 3;
    public static final int ATTR_M7 = 3;
    public static final int ATTR_M8 = 11;
    public static final int ATTR_M9 = 65;
    public static final int ATTR_N = 7;
    public static final int ATTR_N0 = 16;
    public static final int ATTR_N4 = 4;
    public static final int ATTR_N5 = 4;
    public static final int ATTR_N6 = 0;
    public static final int ATTR_N7 = 4;
    public static final int ATTR_N8 = 12;
    public static final int ATTR_N9 = 66;
    public static final int ATTR_O = 8;
    public static final int ATTR_O0 = 17;
    public static final int ATTR_O4 = 5;
    public static final int ATTR_O6 = 1;
    public static final int ATTR_O7 = 5;
    public static final int ATTR_O8 = 13;
    public static final int ATTR_O9 = 67;
    public static final int ATTR_P = 9;
    public static final int ATTR_P0 = 18;
    /**
     * ATTR_P4 is 7 while ATTR_O4 just before it is 5, so no name ending in 4 in this stretch holds
     * 6. ATTR_Q4 through ATTR_S4 then go on from 8 to 10.
     */
    public static final int ATTR_P4 = 7;
    public static final int ATTR_P6 = 2;
    public static final int ATTR_P7 = 6;
    public static final int ATTR_P8 = 14;
    public static final int ATTR_P9 = 68;
    public static final int ATTR_Q = 10;
    public static final int ATTR_Q0 = 19;
    public static final int ATTR_Q4 = 8;
    public static final int ATTR_Q6 = 3;
    public static final int ATTR_Q7 = 7;
    public static final int ATTR_Q8 = 15;
    public static final int ATTR_Q9 = 69;
    public static final int ATTR_R = 11;
    public static final int ATTR_R0 = 20;
    public static final int ATTR_R3 = 1;
    public static final int ATTR_R4 = 9;
    public static final int ATTR_R6 = 4;
    public static final int ATTR_R7 = 8;
    public static final int ATTR_R8 = 16;
    public static final int ATTR_R9 = 70;
    public static final int ATTR_S = 12;
    public static final int ATTR_S0 = 21;
    public static final int ATTR_S3 = 2;
    public static final int ATTR_S4 = 10;
    public static final int ATTR_S6 = 5;
    public static final int ATTR_S7 = 9;
    public static final int ATTR_S8 = 17;
    public static final int ATTR_S9 = 71;
    public static final int ATTR_T = 13;
    /**
     * ATTR_T0 is 23 although ATTR_S0 is 21, so no upper-case name ending in 0 holds 22 (ATTR_G2
     * does hold 22). Like ATTR_A2 and ATTR_A4, equal or skipped values carry no meaning that the
     * code shows.
     */
    public static final int ATTR_T0 = 23;
    public static final int ATTR_T1 = 2;
    public static final int ATTR_T6 = 6;
    public static final int ATTR_T7 = 10;
    public static final int ATTR_T8 = 18;
    public static final int ATTR_T9 = 72;
    public static final int ATTR_U = 14;
    /**
     * ATTR_U4 restarts at 0 after the higher values above. ATTR_V4 through ATTR_Z4 then count up
     * from 1 to 5, so the same suffix gives separate runs that each begin at 0.
     */
    public static final int ATTR_U4 = 0;
    public static final int ATTR_U6 = 7;
    public static final int ATTR_U7 = 11;
    public static final int ATTR_U8 = 19;
    public static final int ATTR_U9 = 73;
    public static final int ATTR_V = 15;
    public static final int ATTR_V3 = 0;
    public static final int ATTR_V4 = 1;
    public static final int ATTR_V6 = 8;
    public static final int ATTR_V7 = 12;
    public static final int ATTR_V8 = 20;
    public static final int ATTR_W = 16;
    public static final int ATTR_W3 = 1;
    public static final int ATTR_W4 = 2;
    public static final int ATTR_W6 = 9;
    public static final int ATTR_W7 = 13;
    public static final int ATTR_W8 = 21;
    /**
     * ATTR_W9 drops to 0 after ATTR_U9 at 73. Together with ATTR_X9 at 1 and ATTR_Y9 at 2 it forms
     * a short run of its own, apart from the 51 to 73 climb.
     */
    public static final int ATTR_W9 = 0;
    public static final int ATTR_X = 17;
    public static final int ATTR_X3 = 2;
    public static final int ATTR_X4 = 3;
    public static final int ATTR_X7 = 14;
    public static final int ATTR_X8 = 22;
    public static final int ATTR_Y = 18;
    public static final int ATTR_Y2 = 0;
    public static final int ATTR_Y3 = 3;
    public static final int ATTR_Y4 = 4;
    public static final int ATTR_Y5 = 0;
    public static final int ATTR_Y6 = 0;
    public static final int ATTR_Y7 = 15;
    public static final int ATTR_Y8 = 23;
    public static final int ATTR_Y9 = 2;
    public static final int ATTR_Z = 19;
    public static final int ATTR_Z3 = 4;
    public static final int ATTR_Z4 = 5;
    public static final int ATTR_Z5 = 1;
    public static final int ATTR_Z6 = 1;
    public static final int ATTR_Z7 = 16;
    public static final int ATTR_Z8 = 24;
    /**
     * ATTR_A1 through ATTR_M1 rise by one from 25 to 37, continuing the lower-case names ending in
     * 1 that go from 0 at ATTR_LOWER_B1 to 24 at ATTR_LOWER_Z1.
     */
    public static final int ATTR_A1 = 25;
    public static final int ATTR_B1 = 26;
    public static final int ATTR_C1 = 27;
    public static final int ATTR_D1 = 28;
    public static final int ATTR_E1 = 29;
    public static final int ATTR_F1 = 30;
    public static final int ATTR_G1 = 31;
    public static final int ATTR_H1 = 32;
    public static final int ATTR_I1 = 33;
    public static final int ATTR_J1 = 34;
    public static final int ATTR_K1 = 35;
    public static final int ATTR_L1 = 36;
    public static final int ATTR_M1 = 37;
    /**
     * ATTR_N1 is 39, not 38, since the run skips one value after ATTR_M1 at 37. ATTR_O1 and
     * ATTR_P1 carry on at 40 and 41.
     */
    public static final int ATTR_N1 = 39;
    public static final int ATTR_O1 = 40;
    public static final int ATTR_P1 = 41;
    /**
     * ATTR_Q3 begins a short run at 0, with ATTR_R3 at 1 and ATTR_S3 at 2. ATTR_V3 through ATTR_Z3
     * make a separate run from 0 to 4.
     */
    public static final int ATTR_Q3 = 0;
    public static final int ATTR_R1 = 0;
    public static final int ATTR_S1 = 1;
    public static final int ATTR_U1 = 3;
    public static final int ATTR_V1 = 4;
    public static final int ATTR_W1 = 5;
    public static final int ATTR_X1 = 6;
    public static final int ATTR_X9 = 1;
    public static final int ATTR_Y0 = 0;
    public static final int ATTR_Z1 = 0;
    public static final int ATTR_Z2 = 1;
    /**
     * ATTR_LOWER_A0 starts at 20, and the lower-case names ending in 0 rise by one to
     * ATTR_LOWER_G0 at 26. ATTR_LOWER_I0 then starts over at 1.
     */
    public static final int ATTR_LOWER_A0 = 20;
    public static final int ATTR_LOWER_A2 = 1;
    public static final int ATTR_LOWER_A5 = 6;
    public static final int ATTR_LOWER_A6 = 2;
    public static final int ATTR_LOWER_A7 = 2;
    public static final int ATTR_LOWER_A8 = 17;
    /**
     * ATTR_LOWER_A9 at 25 starts a gapless run through all 26 lower-case letters, ending with
     * ATTR_LOWER_Z9 at 50, one below ATTR_A9.
     */
    public static final int ATTR_LOWER_A9 = 25;
    public static final int ATTR_LOWER_B0 = 21;
    public static final int ATTR_LOWER_B1 = 0;
    public static final int ATTR_LOWER_B2 = 2;
    public static final int ATTR_LOWER_B3 = 0;
    public static final int ATTR_LOWER_B5 = 7;
    public static final int ATTR_LOWER_B6 = 3;
    public static final int ATTR_LOWER_B7 = 3;
    public static final int ATTR_LOWER_B8 = 18;
    public static final int ATTR_LOWER_B9 = 26;
    public static final int ATTR_LOWER_C0 = 22;
    public static final int ATTR_LOWER_C1 = 1;
    public static final int ATTR_LOWER_C3 = 1;
    public static final int ATTR_LOWER_C4 = 0;
    public static final int ATTR_LOWER_C5 = 8;
    public static final int ATTR_LOWER_C6 = 4;
    public static final int ATTR_LOWER_C7 = 4;
    public static final int ATTR_LOWER_C8 = 19;
    public static final int ATTR_LOWER_C9 = 27;
    public static final int ATTR_LOWER_D0 = 23;
    public static final int ATTR_LOWER_D1 = 2;
    public static final int ATTR_LOWER_D2 = 0;
    public static final int ATTR_LOWER_D3 = 2;
    public static final int ATTR_LOWER_D4 = 1;
    public static final int ATTR_LOWER_D5 = 9;
    public static final int ATTR_LOWER_D7 = 5;
    public static final int ATTR_LOWER_D8 = 20;
    public static final int ATTR_LOWER_D9 = 28;
    public static final int ATTR_LOWER_E0 = 24;
    public static final int ATTR_LOWER_E1 = 3;
    public static final int ATTR_LOWER_E2 = 1;
    public static final int ATTR_LOWER_E3 = 3;
    public static final int ATTR_LOWER_E4 = 2;
    public static final int ATTR_LOWER_E6 = 0;
    public static final int ATTR_LOWER_E7 = 6;
    public static final int ATTR_LOWER_E8 = 21;
    public static final int ATTR_LOWER_E9 = 29;
    public static final int ATTR_LOWER_F0 = 25;
    public static final int ATTR_LOWER_F1 = 4;
    public static final int ATTR_LOWER_F3 = 4;
    public static final int ATTR_LOWER_F4 = 3;
    public static final int ATTR_LOWER_F6 = 1;
    public static final int ATTR_LOWER_F7 = 9;
    public static final int ATTR_LOWER_F8 = 22;
    public static final int ATTR_LOWER_F9 = 30;
    public static final int ATTR_LOWER_G0 = 26;
    public static final int ATTR_LOWER_G1 = 5;
    public static final int ATTR_LOWER_G2 = 0;
    public static final int ATTR_LOWER_G3 = 5;
    public static final int ATTR_LOWER_G4 = 4;
    public static final int ATTR_LOWER_G5 = 0;
    public static final int ATTR_LOWER_G6 = 2;
    public static final int ATTR_LOWER_G7 = 10;
    public static final int ATTR_LOWER_G8 = 23;
    public static final int ATTR_LOWER_G9 = 31;
    public static final int ATTR_LOWER_H1 = 6;
    public static final int ATTR_LOWER_H2 = 1;
    public static final int ATTR_LOWER_H3 = 6;
    public static final int ATTR_LOWER_H4 = 5;
    public static final int ATTR_LOWER_H5 = 1;
    public static final int ATTR_LOWER_H6 = 3;
    public static final int ATTR_LOWER_H8 = 24;
    public static final int ATTR_LOWER_H9 = 32;
    public static final int ATTR_LOWER_I0 = 1;
    public static final int ATTR_LOWER_I1 = 7;
    public static final int ATTR_LOWER_I2 = 2;
    public static final int ATTR_LOWER_I3 = 7;
    public static final int ATTR_LOWER_I4 = 6;
    public static final int ATTR_LOWER_I5 = 2;
    public static final int ATTR_LOWER_I6 = 4;
    public static final int ATTR_LOWER_I7 = 2;
    /**
     * ATTR_LOWER_I8 at 25 and ATTR_LOWER_J8 at 26 close the climb that began at 17 with
     * ATTR_LOWER_A8.
     */
    public static final int ATTR_LOWER_I8 = 25;
    public static final int ATTR_LOWER_I9 = 33;
    public static final int ATTR_LOWER_J0 = 2;
    public static final int ATTR_LOWER_J1 = 8;
    public static final int ATTR_LOWER_J3 = 8;
    public static final int ATTR_LOWER_J5 = 3;
    public static final int ATTR_LOWER_J6 = 5;
    public static final int ATTR_LOWER_J7 = 3;
    public static final int ATTR_LOWER_J8 = 26;
    public static final int ATTR_LOWER_J9 = 34;
    public static final int ATTR_LOWER_K0 = 3;
    public static final int ATTR_LOWER_K1 = 9;
    public static final int ATTR_LOWER_K2 = 0;
    public static final int ATTR_LOWER_K3 = 9;
    public static final int ATTR_LOWER_K4 = 0;
    public static final int ATTR_LOWER_K5 = 4;
    public static final int ATTR_LOWER_K6 = 6;
    public static final int ATTR_LOWER_K7 = 4;
    public static final int ATTR_LOWER_K9 = 35;
    public static final int ATTR_LOWER_L = 0;
    public static final int ATTR_LOWER_L0 = 4;
    public static final int ATTR_LOWER_L1 = 10;
    public static final int ATTR_LOWER_L2 = 1;
    public static final int ATTR_LOWER_L3 = 10;
    public static final int ATTR_LOWER_L4 = 1;
    public static final int ATTR_LOWER_L5 = 6;
    public static final int ATTR_LOWER_L6 = 7;
    public static final int ATTR_LOWER_L7 = 5;
    /**
     * ATTR_LOWER_L8 goes back to 0, so the lower-case names ending in 8 form two runs: 17 to 26
     * for the letters a to j, and from 0 upward starting at l.
     */
    public static final int ATTR_LOWER_L8 = 0;
    public static final int ATTR_LOWER_L9 = 36;
    public static final int ATTR_LOWER_M = 1;
    public static final int ATTR_LOWER_M0 = 5;
    public static final int ATTR_LOWER_M1 = 11;
    public static final int ATTR_LOWER_M2 = 2;
    public static final int ATTR_LOWER_M3 = 11;
    public static final int ATTR_LOWER_M4 = 2;
    public static final int ATTR_LOWER_M5 = 7;
    public static final int ATTR_LOWER_M6 = 8;
    public static final int ATTR_LOWER_M7 = 6;
    public static final int ATTR_LOWER_M8 = 1;
    public static final int ATTR_LOWER_M9 = 37;
    public static final int ATTR_LOWER_N = 2;
    public static final int ATTR_LOWER_N0 = 6;
    public static final int ATTR_LOWER_N1 = 12;
    public static final int ATTR_LOWER_N2 = 3;
    public static final int ATTR_LOWER_N3 = 12;
    public static final int ATTR_LOWER_N4 = 3;
    public static final int ATTR_LOWER_N5 = 8;
    public static final int ATTR_LOWER_N6 = 9;
    public static final int ATTR_LOWER_N8 = 2;
    public static final int ATTR_LOWER_N9 = 38;
    public static final int ATTR_LOWER_O = 3;
    public static final int ATTR_LOWER_O0 = 7;
    public static final int ATTR_LOWER_O1 = 13;
    public static final int ATTR_LOWER_O2 = 4;
    /**
     * ATTR_LOWER_O3 is 15 while ATTR_LOWER_N3 is 12, so 13 and 14 are skipped in this run.
     * ATTR_LOWER_P3 follows at 16.
     */
    public static final int ATTR_LOWER_O3 = 15;
    public static final int ATTR_LOWER_O4 = 4;
    public static final int ATTR_LOWER_O5 = 9;
    public static final int ATTR_LOWER_O6 = 10;
    public static final int ATTR_LOWER_O8 = 3;
    public static final int ATTR_LOWER_O9 = 39;
    public static final int ATTR_LOWER_P = 4;
    public static final int ATTR_LOWER_P0 = 8;
    public static final int ATTR_LOWER_P1 = 14;
    public static final int ATTR_LOWER_P2 = 5;
    public static final int ATTR_LOWER_P3 = 16;
    public static final int ATTR_LOWER_P4 = 5;
    public static final int ATTR_LOWER_P5 = 10;
    public static final int ATTR_LOWER_P6 = 11;
    public static final int ATTR_LOWER_P8 = 4;
    public static final int ATTR_LOWER_P9 = 40;
    public static final int ATTR_LOWER_Q = 5;
    public static final int ATTR_LOWER_Q0 = 9;
    public static final int ATTR_LOWER_Q1 = 15;
    public static final int ATTR_LOWER_Q2 = 6;
    public static final int ATTR_LOWER_Q4 = 6;
    public static final int ATTR_LOWER_Q6 = 12;
    public static final int ATTR_LOWER_Q7 = 0;
    public static final int ATTR_LOWER_Q8 = 5;
    public static final int ATTR_LOWER_Q9 = 41;
    public static final int ATTR_LOWER_R = 6;
    public static final int ATTR_LOWER_R1 = 16;
    public static final int ATTR_LOWER_R2 = 7;
    public static final int ATTR_LOWER_R3 = 0;
    public static final int ATTR_LOWER_R4 = 7;
    public static final int ATTR_LOWER_R6 = 13;
    public static final int ATTR_LOWER_R7 = 1;
    public static final int ATTR_LOWER_R8 = 6;
    public static final int ATTR_LOWER_R9 = 42;
    public static final int ATTR_LOWER_S = 7;
    public static final int ATTR_LOWER_S1 = 17;
    public static final int ATTR_LOWER_S2 = 8;
    public static final int ATTR_LOWER_S4 = 8;
    public static final int ATTR_LOWER_S6 = 14;
    public static final int ATTR_LOWER_S7 = 2;
    public static final int ATTR_LOWER_S8 = 7;
    public static final int ATTR_LOWER_S9 = 43;
    public static final int ATTR_LOWER_T = 8;
    public static final int ATTR_LOWER_T0 = 0;
    public static final int ATTR_LOWER_T1 = 18;
    public static final int ATTR_LOWER_T2 = 9;
    public static final int ATTR_LOWER_T3 = 0;
    public static final int ATTR_LOWER_T4 = 9;
    public static final int ATTR_LOWER_T5 = 0;
    public static final int ATTR_LOWER_T6 = 15;
    public static final int ATTR_LOWER_T7 = 3;
    public static final int ATTR_LOWER_T8 = 8;
    public static final int ATTR_LOWER_T9 = 44;
    public static final int ATTR_LOWER_U0 = 1;
    public static final int ATTR_LOWER_U1 = 19;
    public static final int ATTR_LOWER_U2 = 10;
    public static final int ATTR_LOWER_U3 = 1;
    public static final int ATTR_LOWER_U4 = 10;
    public static final int ATTR_LOWER_U5 = 1;
    public static final int ATTR_LOWER_U7 = 4;
    public static final int ATTR_LOWER_U8 = 9;
    public static final int ATTR_LOWER_U9 = 45;
    public static final int ATTR_LOWER_V0 = 2;
    public static final int ATTR_LOWER_V1 = 20;
    public static final int ATTR_LOWER_V2 = 11;
    public static final int ATTR_LOWER_V4 = 11;
    public static final int ATTR_LOWER_V7 = 5;
    public static final int ATTR_LOWER_V8 = 10;
    public static final int ATTR_LOWER_V9 = 46;
    public static final int ATTR_LOWER_W = 0;
    public static final int ATTR_LOWER_W1 = 21;
    public static final int ATTR_LOWER_W2 = 12;
    public static final int ATTR_LOWER_W4 = 12;
    public static final int ATTR_LOWER_W5 = 0;
    public static final int ATTR_LOWER_W7 = 6;
    /**
     * ATTR_LOWER_W8 is 12 even though ATTR_LOWER_V8 is 10, so 11 is skipped.
     */
    public static final int ATTR_LOWER_W8 = 12;
    public static final int ATTR_LOWER_W9 = 47;
    public static final int ATTR_LOWER_X = 1;
    public static final int ATTR_LOWER_X0 = 0;
    public static final int ATTR_LOWER_X1 = 22;
    public static final int ATTR_LOWER_X2 = 13;
    public static final int ATTR_LOWER_X4 = 13;
    public static final int ATTR_LOWER_X5 = 1;
    public static final int ATTR_LOWER_X7 = 7;
    /**
     * ATTR_LOWER_X8 is 14 and skips 13 in the same way. Spacing between neighbours in a run is not
     * always one.
     */
    public static final int ATTR_LOWER_X8 = 14;
    public static final int ATTR_LOWER_X9 = 48;
    public static final int ATTR_LOWER_Y = 2;
    public static final int ATTR_LOWER_Y0 = 1;
    public static final int ATTR_LOWER_Y1 = 23;
    public static final int ATTR_LOWER_Y2 = 14;
    public static final int ATTR_LOWER_Y3 = 0;
    public static final int ATTR_LOWER_Y4 = 14;
    public static final int ATTR_LOWER_Y7 = 8;
    public static final int ATTR_LOWER_Y9 = 49;
    public static final int ATTR_LOWER_Z0 = 2;
    public static final int ATTR_LOWER_Z1 = 24;
    public static final int ATTR_LOWER_Z2 = 15;
    public static final int ATTR_LOWER_Z3 = 1;
    public static final int ATTR_LOWER_Z4 = 15;
    public static final int ATTR_LOWER_Z7 = 9;
    /**
     * ATTR_LOWER_Z8 drops back to 0, outside the run that ended at ATTR_LOWER_X8.
     */
    public static final int ATTR_LOWER_Z8 = 0;
    public static final int ATTR_LOWER_Z9 = 50;
    /**
     * Every array field is created by the class's static initialization, which runs all the array
     * initializers in written order the first time any array here is read. final fixes only the
     * reference: elements can still be assigned, and every reader shares this one array object, so
     * a caller that needs changed contents should work on a clone(). STYLEABLE_A holds 29
     * ascending entries, so positions 0 to 28 are valid, and position 28 holds 2130970054.
     */
    public static final int[] STYLEABLE_A = {2130968652, 2130968659, 2130968660, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969007, 2130969029, 2130969031, 2130969064, 2130969197, 2130969205, 2130969211, 2130969212, 2130969217, 2130969239, 2130969266, 2130969403, 2130969539, 2130969603, 2130969613, 2130969614, 2130969872, 2130969876, 2130970040, 2130970054};
    /**
     * STYLEABLE_B has a single entry, so 0 is its only valid position; reading position 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_B = {16842931};
    public static final int[] STYLEABLE_C = {16843071};
    /**
     * STYLEABLE_D is empty. Its length is 0, a loop over it runs zero times, and any indexed read
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_D = new int[0];
    /**
     * Five of STYLEABLE_E's six entries also occur in STYLEABLE_A, but at other positions. For
     * example, 2130970054 is at position 5 here and at position 28 in STYLEABLE_A, so a position
     * that fits one array does not carry over to another.
     */
    public static final int[] STYLEABLE_E = {2130968652, 2130968659, 2130968844, 2130969197, 2130969876, 2130970054};
    public static final int[] STYLEABLE_F = {2130969095, 2130969249};
    public static final int[] STYLEABLE_G = {16842994, 2130968738, 2130968741, 2130969391, 2130969392, 2130969535, 2130969713, 2130969723};
    /**
     * STYLEABLE_H and STYLEABLE_E4 list the same six values in the same order but are separate
     * objects. == between them is false, Arrays.equals is true, and writing into one leaves the
     * other unchanged.
     */
    public static final int[] STYLEABLE_H = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_I = {16842960, 16843161};
    public static final int[] STYLEABLE_J = {16843161, 16843849, 16843850, 16843851};
    /**
     * The value 2130969064 is at position 3 here and also appears in STYLEABLE_A, STYLEABLE_H0,
     * STYLEABLE_F1, STYLEABLE_G1 and STYLEABLE_I1. A single id can belong to many arrays.
     */
    public static final int[] STYLEABLE_K = {16842964, 16843919, 16844096, 2130969064, 2130969096, 2130969380, 2130969381, 2130969382, 2130969861};
    public static final int[] STYLEABLE_U = {2130969852, 2130969853, 2130969857, 2130969858};
    public static final int[] STYLEABLE_V = {2130969376, 2130969377, 2130969378};
    /**
     * STYLEABLE_Z is a second empty array, separate from STYLEABLE_D; both have length 0.
     */
    public static final int[] STYLEABLE_Z = new int[0];
    public static final int[] STYLEABLE_A0 = {16843033, 2130969840, 2130970036, 2130970038};
    public static final int[] STYLEABLE_B0 = {16843074, 2130970029, 2130970030, 2130970031};
    public static final int[] STYLEABLE_C0 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * STYLEABLE_D0 starts with 16842804, the same first value as STYLEABLE_C0, STYLEABLE_P0,
     * STYLEABLE_T2, STYLEABLE_U3, STYLEABLE_V3, STYLEABLE_O4 and STYLEABLE_Q4, so a matching first
     * entry does not show that two arrays match.
     */
    public static final int[] STYLEABLE_D0 = {16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969068, 2130969131, 2130969168, 2130969179, 2130969294, 2130969384, 2130969944, 2130969999};
    /**
     * STYLEABLE_E0 is one of the longest arrays here. Its two smaller values come first, followed
     * by the larger ids in ascending order.
     */
    public static final int[] STYLEABLE_E0 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968617, 2130968618, 2130968619, 2130968620, 2130968642, 2130968709, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968743, 2130968744, 2130968785, 2130968796, 2130968857, 2130968858, 2130968859, 2130968861, 2130968862, 2130968863, 2130968864, 2130968889, 2130968891, 2130968913, 2130968962, 2130969026, 2130969027, 2130969028, 2130969033, 2130969038, 2130969057, 2130969058, 2130969061, 2130969062, 2130969063, 2130969211, 2130969230, 2130969387, 2130969388, 2130969389, 2130969390, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969571, 2130969572, 2130969573, 2130969602, 2130969604, 2130969624, 2130969628, 2130969629, 2130969630, 2130969669, 2130969670, 2130969671, 2130969672, 2130969815, 2130969816, 2130969885, 2130969967, 2130969969, 2130969970, 2130969971, 2130969973, 2130969974, 2130969975, 2130969976, 2130969987, 2130969988, 2130970057, 2130970058, 2130970062, 2130970063, 2130970134, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157};
    public static final int[] STYLEABLE_F0 = {2130968640, 2130968653, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130969213, 2130969214, 2130969293, 2130969463, 2130969468, 2130969545, 2130969551, 2130970129, 2130970130};
    public static final int[] STYLEABLE_G0 = {16843065, 2130969202, 2130969242, 2130969248, 2130969479, 2130969701, 2130969707, 2130970074, 2130970077, 2130970084};
    public static final int[] STYLEABLE_H0 = {2130968616, 2130968663, 2130969064, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969206, 2130969475, 2130969538, 2130969563, 2130969565, 2130969566, 2130969640};
    public static final int[] STYLEABLE_I0 = {16843072, 2130968929, 2130969260, 2130969677, 2130969685};
    public static final int[] STYLEABLE_J0 = {16843039, 16843040, 16843840, 2130968663, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 2130968700, 2130968701, 2130968702, 2130969190, 2130969410, 2130969411, 2130969412, 2130969563, 2130969565, 2130969566, 2130969570, 2130969677, 2130969685, 2130969700};
    public static final int[] STYLEABLE_K0 = {2130968622};
    public static final int[] STYLEABLE_L0 = {2130969623, 2130969699};
    public static final int[] STYLEABLE_M0 = {16843071, 16843072, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 2130968953, 2130968954, 2130968956, 2130968957, 2130968959};
    /**
     * STYLEABLE_N0 holds 11 consecutive values, so the entry at position i equals 2130968762 + i.
     * For example, position 10 holds 2130968772.
     */
    public static final int[] STYLEABLE_N0 = {2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772};
    public static final int[] STYLEABLE_O0 = {16843016, 2130968782, 2130968783, 2130968784};
    public static final int[] STYLEABLE_P0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968788, 2130968789, 2130968793, 2130968794, 2130968797, 2130968798, 2130968799, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968812, 2130968813, 2130968814, 2130968816, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130969081, 2130969203, 2130969218, 2130969222, 2130969642, 2130969677, 2130969685, 2130969710, 2130969989, 2130970004};
    /**
     * STYLEABLE_Y4 is declared among the arrays whose names end in 0. That has no effect, because
     * no initializer here reads another field.
     */
    public static final int[] STYLEABLE_Y4 = {2130968787, 2130968808, 2130968809, 2130968810, 2130969673, 2130969724, 2130969725};
    public static final int[] STYLEABLE_Q0 = {2130969243, 2130969245, 2130969247};
    public static final int[] STYLEABLE_R0 = {2130968833, 2130968836};
    public static final int[] STYLEABLE_S0 = {2130968834, 2130969441, 2130969674};
    public static final int[] STYLEABLE_T0 = {2130968848, 2130968849, 2130968850, 2130968960, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969113, 2130969181, 2130969467, 2130969663, 2130969665, 2130969862, 2130970040, 2130970042, 2130970043, 2130970050, 2130970053, 2130970056};
    public static final int[] STYLEABLE_U0 = {2130969307, 2130969308};
    public static final int[] STYLEABLE_V0 = {16843173, 16843551, 16844359, 2130968623, 2130969289};
    public static final int[] STYLEABLE_W0 = {16843015, 2130968735, 2130968745, 2130968746};
    /**
     * STYLEABLE_X0 and STYLEABLE_A1 largely overlap but are not equal. STYLEABLE_A1 adds 16843189
     * and 16843190, and it lacks 2130969330, which STYLEABLE_X0 has. Positions past the first
     * difference therefore don't line up.
     */
    public static final int[] STYLEABLE_X0 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968631, 2130968688, 2130968689, 2130968690, 2130968781, 2130968934, 2130968935, 2130969043, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969193, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969371, 2130969379, 2130969529, 2130969530, 2130969579, 2130969595, 2130969600, 2130969618, 2130969619, 2130969620, 2130970087, 2130970089, 2130970091, 2130970139};
    public static final int[] STYLEABLE_Y0 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968688, 2130968689, 2130968690, 2130968781, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968931, 2130968934, 2130968935, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969193, 2130969301, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969371, 2130969372, 2130969379};
    public static final int[] STYLEABLE_Z0 = {2130968945, 2130969599};
    public static final int[] STYLEABLE_A1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968631, 2130968688, 2130968689, 2130968690, 2130968781, 2130968930, 2130968934, 2130968935, 2130969025, 2130969043, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969193, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969371, 2130969379, 2130969529, 2130969530, 2130969579, 2130969595, 2130969600, 2130969620, 2130970089, 2130970091};
    public static final int[] STYLEABLE_B1 = {2130969288, 2130969860};
    public static final int[] STYLEABLE_C1 = {16842931, 2130969304, 2130969305, 2130969306, 2130969358, 2130969369, 2130969370};
    public static final int[] STYLEABLE_D1 = {2130968639, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969008, 2130969009, 2130969010, 2130969477};
    public static final int[] STYLEABLE_E1 = {2130968636, 2130968637, 2130968687, 2130968856, 2130969048, 2130969189, 2130969814, 2130970010};
    public static final int[] STYLEABLE_F1 = {2130969064};
    public static final int[] STYLEABLE_G1 = {2130968847, 2130969064, 2130969106, 2130969107, 2130969203, 2130969710, 2130969716};
    public static final int[] STYLEABLE_H1 = {2130968691, 2130968692};
    public static final int[] STYLEABLE_I1 = {16842766, 2130968663, 2130968664, 2130968708, 2130969064, 2130969081, 2130969121, 2130969122, 2130969203, 2130969216, 2130969466, 2130969610, 2130969642, 2130969677, 2130969685, 2130969710, 2130970120};
    /**
     * STYLEABLE_J1 holds only 2130968691, which is also the first of STYLEABLE_H1's two entries.
     */
    public static final int[] STYLEABLE_J1 = {2130968691};
    public static final int[] STYLEABLE_K1 = {2130969277, 2130969385};
    public static final int[] STYLEABLE_L1 = {2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177};
    public static final int[] STYLEABLE_M1 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969167, 2130969178, 2130969179, 2130969180, 2130970096};
    public static final int[] STYLEABLE_N1 = {16843017, 16843264, 2130969184};
    public static final int[] STYLEABLE_O1 = {16842755, 16842960, 16842961};
    /**
     * STYLEABLE_P1 is STYLEABLE_O1 without its middle value 16842960. As a result 16842961 sits at
     * position 1 here but at position 2 in STYLEABLE_O1.
     */
    public static final int[] STYLEABLE_P1 = {16842755, 16842961};
    public static final int[] STYLEABLE_Q1 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_R1 = {16843173, 16844052};
    public static final int[] STYLEABLE_S1 = {2130968625, 2130968703, 2130968729, 2130968961, 2130968995, 2130969231, 2130969232, 2130969233, 2130969234, 2130969561, 2130969656, 2130969657, 2130969660, 2130970141};
    public static final int[] STYLEABLE_T1 = {2130969410, 2130969411, 2130969412, 2130969563, 2130969565, 2130969566, 2130969568, 2130969570};
    public static final int[] STYLEABLE_U1 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969000, 2130969188, 2130969529, 2130969531, 2130970087, 2130970089, 2130970091};
    /**
     * STYLEABLE_V1 and STYLEABLE_X1 have 21 entries each and match in their first 16. They differ
     * at the end: V1 ends with 2130970143 through 2130970147, while X1 ends with 2130970142
     * through 2130970146.
     */
    public static final int[] STYLEABLE_V1 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969000, 2130969188, 2130969529, 2130969531, 2130970089, 2130970091, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147};
    public static final int[] STYLEABLE_W1 = {2130969000, 2130969043, 2130969188, 2130969286, 2130969531, 2130969579, 2130969581, 2130969584, 2130969585, 2130969586, 2130969727, 2130970089};
    public static final int[] STYLEABLE_X1 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969000, 2130969188, 2130969529, 2130969531, 2130970089, 2130970091, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146};
    public static final int[] STYLEABLE_Y1 = {2130969188, 2130969531, 2130969532, 2130969533, 2130969552, 2130969554, 2130969555, 2130970093, 2130970094, 2130970095, 2130970136, 2130970137, 2130970138};
    public static final int[] STYLEABLE_Z1 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968688, 2130968689, 2130968690, 2130968781, 2130968934, 2130968935, 2130969193, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969371, 2130969379, 2130969465, 2130969471, 2130969478, 2130969482};
    public static final int[] STYLEABLE_A2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969031, 2130969036, 2130969473, 2130969708};
    public static final int[] STYLEABLE_B2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_C2 = {2130969237, 2130969244, 2130970083};
    public static final int[] STYLEABLE_D2 = {16843436, 16843437};
    public static final int[] STYLEABLE_E2 = {2130968654, 2130968655, 2130968656, 2130968657, 2130968663};
    public static final int[] STYLEABLE_F2 = {2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418};
    public static final int[] STYLEABLE_G2 = {16843296, 16843916, 2130969056, 2130969719, 2130969720, 2130969721, 2130969722};
    public static final int[] STYLEABLE_H2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968980, 2130969064, 2130969217, 2130969219, 2130969220, 2130969221, 2130969223, 2130969224, 2130969642, 2130969677, 2130969685, 2130969863, 2130969864, 2130970055};
    public static final int[] STYLEABLE_I2 = {16842766, 2130968786, 2130969673, 2130969725};
    public static final int[] STYLEABLE_J2 = {16843277, 2130968663, 2130969014, 2130969015, 2130969016, 2130969017, 2130969544, 2130969625, 2130970162, 2130970163, 2130970164};
    public static final int[] STYLEABLE_K2 = {16843191, 16843192, 16843193, 16843194, 2130969258, 2130969270, 2130969271, 2130969278, 2130969279, 2130969284};
    public static final int[] STYLEABLE_L2 = {16843237, 2130968757, 2130968788, 2130968790, 2130968791, 2130968792, 2130968793, 2130969642, 2130969677, 2130969685, 2130969854, 2130969863, 2130969864};
    public static final int[] STYLEABLE_M2 = {16843015, 2130968735, 2130968737, 2130968739, 2130968740, 2130968745, 2130968777, 2130968795, 2130969082, 2130969089, 2130970124};
    public static final int[] STYLEABLE_N2 = {2130969855, 2130969856};
    public static final int[] STYLEABLE_O2 = {2130969032, 2130969034, 2130969035, 2130969037, 2130969295};
    public static final int[] STYLEABLE_P2 = {2130968745, 2130970124};
    public static final int[] STYLEABLE_Q2 = {2130969677, 2130969685};
    public static final int[] STYLEABLE_R2 = {2130970014, 2130970015, 2130970016, 2130970017, 2130970078, 2130970079, 2130970080};
    /**
     * STYLEABLE_S2 and STYLEABLE_T2 differ only at position 0 (16843958 against 16842804);
     * positions 1 and 2 hold the same values.
     */
    public static final int[] STYLEABLE_S2 = {16843958, 16844159, 2130969384};
    public static final int[] STYLEABLE_T2 = {16842804, 16844159, 2130969384};
    public static final int[] STYLEABLE_U2 = {2130968663, 2130968835, 2130969287};
    public static final int[] STYLEABLE_V2 = {2130969404, 2130969406, 2130969538, 2130969873, 2130970041};
    public static final int[] STYLEABLE_W2 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_X2 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624, 2130968946, 2130969223, 2130969224, 2130969550, 2130969702, 2130970065};
    public static final int[] STYLEABLE_Y2 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969609, 2130969865};
    /**
     * STYLEABLE_Z2 holds six consecutive values from 2130969483 to 2130969488, so position 5 holds
     * 2130969488.
     */
    public static final int[] STYLEABLE_Z2 = {2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488};
    public static final int[] STYLEABLE_A3 = {2130968627, 2130968631, 2130969043, 2130969528, 2130969530, 2130969579, 2130969618, 2130969619, 2130969620, 2130970089};
    public static final int[] STYLEABLE_B3 = {2130969553, 2130969556};
    public static final int[] STYLEABLE_C3 = {2130968634, 2130968997, 2130969301, 2130969489, 2130969529, 2130969711};
    public static final int[] STYLEABLE_D3 = {2130969018, 2130969302};
    public static final int[] STYLEABLE_E3 = {2130969941, 2130969942, 2130969943};
    public static final int[] STYLEABLE_F3 = {16843093, 16843097, 16843173, 2130969409, 2130969677};
    public static final int[] STYLEABLE_G3 = {2130968614, 2130968663, 2130969064, 2130969256, 2130969257, 2130969262, 2130969263, 2130969267, 2130969268, 2130969269, 2130969281, 2130969282, 2130969283, 2130969284, 2130969292, 2130969474};
    public static final int[] STYLEABLE_H3 = {2130969196, 2130969265, 2130969476, 2130969563, 2130969568, 2130969570, 2130969677, 2130969685};
    public static final int[] STYLEABLE_I3 = {16842931, 16842964, 16842973, 16843039, 2130968711, 2130969034, 2130969035, 2130969054, 2130969064, 2130969196, 2130969257, 2130969259, 2130969261, 2130969262, 2130969263, 2130969264, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969280, 2130969282, 2130969284, 2130969285, 2130969474, 2130969677, 2130969685, 2130969866, 2130969867, 2130969868, 2130969869, 2130970066};
    public static final int[] STYLEABLE_J3 = {2130968832, 2130969940};
    public static final int[] STYLEABLE_K3 = {2130968641, 2130969039, 2130969040, 2130969041, 2130969383, 2130969460, 2130969470, 2130969534, 2130969542, 2130969558, 2130969655, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130970070, 2130970071, 2130970072};
    public static final int[] STYLEABLE_L3 = {16843126, 16843465, 2130969560};
    public static final int[] STYLEABLE_M3 = {2130969851};
    public static final int[] STYLEABLE_N3 = {16842972, 16843551, 2130969346, 2130969529, 2130970139};
    public static final int[] STYLEABLE_O3 = {2130969441};
    public static final int[] STYLEABLE_P3 = {2130969480, 2130970127};
    public static final int[] STYLEABLE_Q3 = {2130969562, 2130969569};
    public static final int[] STYLEABLE_R3 = {16842948, 16842987, 16842993, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969303, 2130969641, 2130969813, 2130969841};
    public static final int[] STYLEABLE_S3 = {2130969251};
    public static final int[] STYLEABLE_T3 = {2130968698};
    public static final int[] STYLEABLE_U3 = {16842804, 16843087, 16843088, 2130968663, 2130969019, 2130969021, 2130969064, 2130969182, 2130969204, 2130969538, 2130969863, 2130969864, 2130970039};
    public static final int[] STYLEABLE_V3 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968628, 2130968629, 2130968644, 2130968651, 2130968663, 2130968837, 2130968928, 2130969020, 2130969191, 2130969196, 2130969204, 2130969225, 2130969300, 2130969621, 2130969622, 2130969666, 2130969667, 2130969668, 2130969871, 2130969880, 2130970122, 2130970140};
    /**
     * STYLEABLE_W3 counts up from 2130968975 but skips 2130968980, so position 5 holds 2130968981.
     * Adding a position to the first value works only up to position 4.
     */
    public static final int[] STYLEABLE_W3 = {2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985};
    public static final int[] STYLEABLE_X3 = {2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130969677, 2130969685, 2130969863, 2130969864};
    public static final int[] STYLEABLE_Y3 = {16843039, 16843040, 16843840, 2130968663, 2130968693, 2130968974, 2130969677, 2130969685};
    public static final int[] STYLEABLE_Z3 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969194, 2130969195, 2130969290, 2130969291, 2130969481, 2130970011, 2130970012, 2130970013, 2130970018, 2130970019, 2130970020, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970032, 2130970033, 2130970034, 2130970074, 2130970075, 2130970076, 2130970081, 2130970082, 2130970083};
    public static final int[] STYLEABLE_A4 = {2130969735, 2130969736, 2130969737};
    public static final int[] STYLEABLE_B4 = {16843039, 2130968612, 2130968632, 2130968658, 2130968663, 2130968664, 2130969064, 2130969461, 2130969677, 2130969685};
    public static final int[] STYLEABLE_C4 = {16842930, 16843126, 16843131, 16843362, 2130969603};
    public static final int[] STYLEABLE_D4 = {16842960, 2130968936};
    public static final int[] STYLEABLE_E4 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * STYLEABLE_F4's only value, 16843161, also sits at position 1 in STYLEABLE_I and at position
     * 0 in STYLEABLE_J.
     */
    public static final int[] STYLEABLE_F4 = {16843161};
    public static final int[] STYLEABLE_G4 = {2130969022};
    public static final int[] STYLEABLE_H4 = {16843044, 16843045, 16843074, 2130969712, 2130969818, 2130969883, 2130969884, 2130969886, 2130970021, 2130970022, 2130970023, 2130970073, 2130970085, 2130970086};
    public static final int[] STYLEABLE_I4 = {2130970124};
    public static final int[] STYLEABLE_J4 = {16842754, 16842994, 16843087};
    /**
     * STYLEABLE_K4 has 27 ascending entries: 22 consecutive values from 2130969887 to 2130969908,
     * then 2130969910 and 2130969911, then 2130969913 through 2130969915.
     */
    public static final int[] STYLEABLE_K4 = {2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969910, 2130969911, 2130969913, 2130969914, 2130969915};
    public static final int[] STYLEABLE_L4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969168, 2130969179, 2130969944, 2130969999};
    public static final int[] STYLEABLE_M4 = {2130969994};
    /**
     * STYLEABLE_N4 ends with 2130969877 through 2130969879, while values such as 2130969677 and
     * 2130969685 appear in it and in many other arrays.
     */
    public static final int[] STYLEABLE_N4 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968998, 2130968999, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969090, 2130969091, 2130969097, 2130969198, 2130969199, 2130969200, 2130969201, 2130969207, 2130969208, 2130969209, 2130969210, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969596, 2130969597, 2130969598, 2130969606, 2130969607, 2130969608, 2130969677, 2130969685, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969877, 2130969878, 2130969879};
    public static final int[] STYLEABLE_O4 = {16842804, 2130969079, 2130969080};
    public static final int[] STYLEABLE_P4 = {16842927, 16843072, 2130968736, 2130968845, 2130968846, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969403, 2130969405, 2130969462, 2130969474, 2130969536, 2130969537, 2130969603, 2130969872, 2130969874, 2130969875, 2130970040, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048, 2130970049, 2130970051, 2130970052};
    public static final int[] STYLEABLE_Q4 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663, 2130969709};
    public static final int[] STYLEABLE_R4 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970087};
    public static final int[] STYLEABLE_S4 = {16842960, 2130968650, 2130968932, 2130968933, 2130969059, 2130969302, 2130969526, 2130969579, 2130969842, 2130970088, 2130970090};
    public static final int[] STYLEABLE_T4 = {2130968936, 2130969636, 2130969637, 2130969638, 2130969639};
    public static final int[] STYLEABLE_U4 = {16842752, 16842970, 2130969564, 2130969567, 2130970009};
    public static final int[] STYLEABLE_V4 = {16842964, 2130968663, 2130968664};
    /**
     * STYLEABLE_W4 has one entry, 16842948, a value that also appears in STYLEABLE_X0,
     * STYLEABLE_Y0, STYLEABLE_A1 and STYLEABLE_Z1.
     */
    public static final int[] STYLEABLE_W4 = {16842948};
    /**
     * STYLEABLE_X4 holds three entries, 16842960, 16842994 and 16842995, so positions 0 to 2 are
     * valid.
     */
    public static final int[] STYLEABLE_X4 = {16842960, 16842994, 16842995};


}
