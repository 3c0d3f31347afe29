/*
 * Holds two fixed catalogues: the display themes and the ad unit keys. Each AdUnitId constant is
 * bound to a unit id string, which getUnitId() returns. Neither enum has any logic beyond that
 * mapping, so adding or reordering constants changes only which keys exist and what their ordinals
 * are.
 */
package com.quavofen.ads.unit;

public class AdUnits {
    /**
     * Eight themes that BaseAd passes to createView together with a unit; this class gives them no
     * behaviour, and the trailing comma after Silver is legal Java.
     */
    public enum Theme {
        Light,
        Dark,
        Pink,
        Blue,
        Green,
        Brown,
        Gold,
        Silver,
    }

    /**
     * Constants are grouped by a shared prefix. Each group holds numbered Unit entries followed by
     * one Inter01 entry, except generalOne, which stands alone. Entries are separated by commas,
     * and the last one must end with a semicolon before the field declaration.
     */
    public enum AdUnitId {
        /* AdUnitID begin here */
        generalOne("YOUR_AD_UNIT_ID"),

        /**
         * Group sizes differ: ecoFx4 has five numbered Unit entries, the sid, anspk01, little1 and
         * app groups have two, and the rest have three, so code must not assume a fixed count per
         * prefix.
         */
        ecoFx4Unit01("YOUR_AD_UNIT_ID"),
        ecoFx4Unit02("YOUR_AD_UNIT_ID"),
        ecoFx4Unit03("YOUR_AD_UNIT_ID"),
        ecoFx4Unit04("YOUR_AD_UNIT_ID"),
        ecoFx4Unit05("YOUR_AD_UNIT_ID"),
        ecoFx4Inter01("YOUR_AD_UNIT_ID"),

        emdr0Unit01("YOUR_AD_UNIT_ID"),
        emdr0Unit02("YOUR_AD_UNIT_ID"),
        emdr0Unit03("YOUR_AD_UNIT_ID"),
        emdr0Inter01("YOUR_AD_UNIT_ID"),

        emdr1Unit01("YOUR_AD_UNIT_ID"),
        emdr1Unit02("YOUR_AD_UNIT_ID"),
        emdr1Unit03("YOUR_AD_UNIT_ID"),
        emdr1Inter01("YOUR_AD_UNIT_ID"),

        emdr2Unit01("YOUR_AD_UNIT_ID"),
        emdr2Unit02("YOUR_AD_UNIT_ID"),
        emdr2Unit03("YOUR_AD_UNIT_ID"),
        emdr2Inter01("YOUR_AD_UNIT_ID"),

        emdr3Unit01("YOUR_AD_UNIT_ID"),
        emdr3Unit02("YOUR_AD_UNIT_ID"),
        emdr3Unit03("YOUR_AD_UNIT_ID"),
        emdr3Inter01("YOUR_AD_UNIT_ID"),

        sid1Unit01("YOUR_AD_UNIT_ID"),
        sid1Unit02("YOUR_AD_UNIT_ID"),
        sid1Inter01("YOUR_AD_UNIT_ID"),

        sid2Unit01("YOUR_AD_UNIT_ID"),
        sid2Unit02("YOUR_AD_UNIT_ID"),
        sid2Inter01("YOUR_AD_UNIT_ID"),

        sid3Unit01("YOUR_AD_UNIT_ID"),
        sid3Unit02("YOUR_AD_UNIT_ID"),
        sid3Inter01("YOUR_AD_UNIT_ID"),

        anspk01Unit01("YOUR_AD_UNIT_ID"),
        anspk01Unit02("YOUR_AD_UNIT_ID"),
        anspk01Inter01("YOUR_AD_UNIT_ID"),

        little1Unit01("YOUR_AD_UNIT_ID"),
        little1Unit02("YOUR_AD_UNIT_ID"),
        little1Inter01("YOUR_AD_UNIT_ID"),

        taal1Unit01("YOUR_AD_UNIT_ID"),
        taal1Unit02("YOUR_AD_UNIT_ID"),
        taal1Unit03("YOUR_AD_UNIT_ID"),
        taal1Inter01("YOUR_AD_UNIT_ID"),

        taal2Unit01("YOUR_AD_UNIT_ID"),
        taal2Unit02("YOUR_AD_UNIT_ID"),
        taal2Unit03("YOUR_AD_UNIT_ID"),
        taal2Inter01("YOUR_AD_UNIT_ID"),

        taal3Unit01("YOUR_AD_UNIT_ID"),
        taal3Unit02("YOUR_AD_UNIT_ID"),
        taal3Unit03("YOUR_AD_UNIT_ID"),
        taal3Inter01("YOUR_AD_UNIT_ID"),

        taal4Unit01("YOUR_AD_UNIT_ID"),
        taal4Unit02("YOUR_AD_UNIT_ID"),
        taal4Unit03("YOUR_AD_UNIT_ID"),
        taal4Inter01("YOUR_AD_UNIT_ID"),

        luist1Unit01("YOUR_AD_UNIT_ID"),
        luist1Unit02("YOUR_AD_UNIT_ID"),
        luist1Unit03("YOUR_AD_UNIT_ID"),
        luist1Inter01("YOUR_AD_UNIT_ID"),

        luist2Unit01("YOUR_AD_UNIT_ID"),
        luist2Unit02("YOUR_AD_UNIT_ID"),
        luist2Unit03("YOUR_AD_UNIT_ID"),
        luist2Inter01("YOUR_AD_UNIT_ID"),

        luist3Unit01("YOUR_AD_UNIT_ID"),
        luist3Unit02("YOUR_AD_UNIT_ID"),
        luist3Unit03("YOUR_AD_UNIT_ID"),
        luist3Inter01("YOUR_AD_UNIT_ID"),

        luist4Unit01("YOUR_AD_UNIT_ID"),
        luist4Unit02("YOUR_AD_UNIT_ID"),
        luist4Unit03("YOUR_AD_UNIT_ID"),
        luist4Inter01("YOUR_AD_UNIT_ID"),

        fight1Unit01("YOUR_AD_UNIT_ID"),
        fight1Unit02("YOUR_AD_UNIT_ID"),
        fight1Unit03("YOUR_AD_UNIT_ID"),
        fight1Inter01("YOUR_AD_UNIT_ID"),

        fight2Unit01("YOUR_AD_UNIT_ID"),
        fight2Unit02("YOUR_AD_UNIT_ID"),
        fight2Unit03("YOUR_AD_UNIT_ID"),
        fight2Inter01("YOUR_AD_UNIT_ID"),

        fight3Unit01("YOUR_AD_UNIT_ID"),
        fight3Unit02("YOUR_AD_UNIT_ID"),
        fight3Unit03("YOUR_AD_UNIT_ID"),
        fight3Inter01("YOUR_AD_UNIT_ID"),

        fight4Unit01("YOUR_AD_UNIT_ID"),
        fight4Unit02("YOUR_AD_UNIT_ID"),
        fight4Unit03("YOUR_AD_UNIT_ID"),
        fight4Inter01("YOUR_AD_UNIT_ID"),

        clip1Unit01("YOUR_AD_UNIT_ID"),
        clip1Unit02("YOUR_AD_UNIT_ID"),
        clip1Unit03("YOUR_AD_UNIT_ID"),
        clip1Inter01("YOUR_AD_UNIT_ID"),

        clip2Unit01("YOUR_AD_UNIT_ID"),
        clip2Unit02("YOUR_AD_UNIT_ID"),
        clip2Unit03("YOUR_AD_UNIT_ID"),
        clip2Inter01("YOUR_AD_UNIT_ID"),

        clip3Unit01("YOUR_AD_UNIT_ID"),
        clip3Unit02("YOUR_AD_UNIT_ID"),
        clip3Unit03("YOUR_AD_UNIT_ID"),
        clip3Inter01("YOUR_AD_UNIT_ID"),

        clip4Unit01("YOUR_AD_UNIT_ID"),
        clip4Unit02("YOUR_AD_UNIT_ID"),
        clip4Unit03("YOUR_AD_UNIT_ID"),
        clip4Inter01("YOUR_AD_UNIT_ID"),

        benham1Unit01("YOUR_AD_UNIT_ID"),
        benham1Unit02("YOUR_AD_UNIT_ID"),
        benham1Unit03("YOUR_AD_UNIT_ID"),
        benham1Inter01("YOUR_AD_UNIT_ID"),

        zondag1Unit01("YOUR_AD_UNIT_ID"),
        zondag1Unit02("YOUR_AD_UNIT_ID"),
        zondag1Unit03("YOUR_AD_UNIT_ID"),
        zondag1Inter01("YOUR_AD_UNIT_ID"),

        zondag2Unit01("YOUR_AD_UNIT_ID"),
        zondag2Unit02("YOUR_AD_UNIT_ID"),
        zondag2Unit03("YOUR_AD_UNIT_ID"),
        zondag2Inter01("YOUR_AD_UNIT_ID"),

        app001Unit01("YOUR_AD_UNIT_ID"),
        app001Unit02("YOUR_AD_UNIT_ID"),
        app001Inter01("YOUR_AD_UNIT_ID"),

        app002Unit01("YOUR_AD_UNIT_ID"),
        app002Unit02("YOUR_AD_UNIT_ID"),
        /**
         * This semicolon closes the constant list; new entries go above it, and adding one changes
         * which constant is last.
         */
        app002Inter01("YOUR_AD_UNIT_ID");
        /* AdUnitID end here */

        private String unitId;

        /**
         * Enum constructors are implicitly private, so an id can only be set in the list above,
         * and nothing here reassigns it afterwards.
         */
        AdUnitId(String uid) {
            this.unitId = uid;
        }

        /**
         * Returns the string given to this constant. As listed, every constant carries the same
         * text, so two keys can map to one id; tell units apart by comparing the enum constants,
         * not these strings.
         */
        public String getUnitId() {
            return unitId;
        }
    }
}
