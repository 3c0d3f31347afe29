/*
 * Holds the ball settings as static fields, one copy per process shared by every caller. init
 * reads each saved setting from prefs and passes it to its setter, and the persisting setters
 * write the value straight back, so field and stored value agree. Enum settings are exposed as
 * ordinals and rebuilt from ints through fromIndex. modeEmdr, duration and offsetHeight are kept
 * only in memory. TheApp.getAppContext() must be usable before init or any persisting setter runs.
 */
package com.quavofen.ace.emdr2;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

/**
 * Values changed in our emdr device
 * Separate to following:
 *  Type (mode) ball type
 *  Adjust (amount)
 *  Resultant value
 *
 *  Most setters also save the value in prefs; init() loads them from prefs.
 */

public class DeviceAdj {

    private   static ModeEmdr modeEmdr   = ModeEmdr.Std;
    private static ModeMove modeMove = ModeMove.Liner;
    /**
     * Saved in prefs as 1 for true and 0 for false.
     */
    private static boolean dir = false;
    private static int duration  = 0;
    private static ModeObject modeObject = ModeObject.Star1; //from prefs

    /**
     * These match the defaults init passes to Prefs.getInt, so empty prefs give the same values:
     * size, speed and amplitude 50, after image 10.
     */
    private static int paramSize       = 50;
    private static int paramSpeed      = 50;
    private static int paramAmp        = 50; //amplitude
    private static int paramAfterImage = 10;
    private static int paramColor      = 0xFF7E00;    //default orange

    private static int offsetHeight = 0;

    /**
     * Every setter called here saves the loaded value again, so init also rewrites each key it
     * reads.
     */
    public static void init(){
        setResultEmdr(Prefs.getInt(TheApp.getAppContext(),"prefResutEmdr", ResultEmdr.Initial.ordinal()));
        setModeObject(Prefs.getInt(TheApp.getAppContext(),"ball_object", ModeObject.Star1.ordinal()));
        setParamSpeed(Prefs.getInt(TheApp.getAppContext(),"ball_speed", 50));
        setParamSize(Prefs.getInt(TheApp.getAppContext(),"ball_size", 50));
        setParamAmp(Prefs.getInt(TheApp.getAppContext(),"ball_amp", 50));
        setParamAfterImage(Prefs.getInt(TheApp.getAppContext(),"ball_blur", 10));
        setParamColor(Prefs.getInt(TheApp.getAppContext(),"ball_color", 0xFF7E00));
        // ModeMove.fromIndex throws ArrayIndexOutOfBoundsException for a stored index outside
        // 0..4, unlike the ResultEmdr lookup.
        setModeMove(ModeMove.fromIndex(Prefs.getInt(TheApp.getAppContext(),"ball_move",ModeMove.Liner.ordinal()))); //from prefs
        // Any stored value other than 1 reads as false.
        setDir(Prefs.getInt(TheApp.getAppContext(), "ball_dir", 0) ==1?true:false); //in prefs, it's 1 or 0
    }

    enum ModeEmdr {
        Std,
        Done,
        Adj
    }
    public static int getModeEmdr() {
        // Returned as an ordinal, for example Adj gives 2.
        return modeEmdr.ordinal();
    }
    public static void setModeEmdr(ModeEmdr modeEmdr) {
        // Only logged by name, never saved to prefs.
        DeviceAdj.modeEmdr = modeEmdr;
        AppUtils.logWithCaller(modeEmdr.name());
    }
    /*
     MODE MOVE: Defining how the ball moves!
     */
    enum ModeMove {
        Liner("Linear"),
        Circle("Circle"),
        Circle3D("Circle 3D"),
        Infitity("Infinity"),
        Infinity3D("Infinity 3D");

        ModeMove(String label){
            this.label=label;
        }
        private String label;

        /**
         * Five values, so valid indexes are 0 through 4.
         */
        public static final int COUNT = values().length;
        public static ModeMove fromIndex(int val){
            // No range check: a negative or too large index throws ArrayIndexOutOfBoundsException.
            return values()[val];
        }
    }
    public static int getModeMove() {
        return modeMove.ordinal();
    }
    public static void setModeMove(ModeMove modeMove) {
        DeviceAdj.modeMove = modeMove;
        Prefs.putInt(TheApp.getAppContext(),"ball_move",modeMove.ordinal());
    }
    public static int getDir() {
        // true gives 1, false gives 0.
        return DeviceAdj.dir==true?1:0;
    }
    public static void setDir(boolean dir) {
        DeviceAdj.dir = dir;
        Prefs.putInt(TheApp.getAppContext(),"ball_dir",dir==true?1:0);
    }


    public static int getDuration() {
        return duration;
    }
    public static void setDuration(int val) {
        // Kept only in memory.
        duration = val;
    }

    enum ModeObject {
        Star1,
        Basic1,
        Flower1,
        Sun1,
        Sun2,
        Galaxy1,
        Meteor1,
        Fire1,
        Smoke1,
        BoilingFoam1,
        Comet1,
        Comet2,
        Lines1,
        Jet1;
        /**
         * Fourteen values; CocosAdjFragment sizes its number picker from this count.
         */
        public static int COUNT = values().length;

        public static ModeObject fromIndex(int val){
            return values()[val];
        }
    }
    /**
     *
     * @return ordinal of the ModeObject that is set
     */
    public static int getModeObject() {
        return modeObject.ordinal();
    }

    /**
     * Also save it in prefs
     * @param modeObject is mapped to enum class by fromIndex()
     */
    public static void setModeObject(int modeObject) {
        // The index is mapped before saving, so an out-of-range value such as 14 throws in
        // fromIndex and nothing is written to prefs.
        DeviceAdj.modeObject = ModeObject.fromIndex(modeObject);
        Prefs.putInt(TheApp.getAppContext(),"ball_object",modeObject);
    }

    public static int getParamSpeed() {
        return paramSpeed;
    }
    public static void setParamSpeed(int paramSpeed) {
        DeviceAdj.paramSpeed = paramSpeed;
        Prefs.putInt(TheApp.getAppContext(),"ball_speed",paramSpeed);
    }

    public static int getParamSize() {
        return paramSize;
    }
    public static void setParamSize(int paramSize) {
        DeviceAdj.paramSize = paramSize;
        Prefs.putInt(TheApp.getAppContext(),"ball_size",paramSize);
    }

    public static int getParamAmp() {
        return paramAmp;
    }
    public static void setParamAmp(int paramAmp) {
        DeviceAdj.paramAmp = paramAmp;
        Prefs.putInt(TheApp.getAppContext(),"ball_amp",paramAmp);
    }

    public static int getParamAfterImage() {
        return paramAfterImage;
    }
    public static void setParamAfterImage(int paramAfterImage) {
        DeviceAdj.paramAfterImage = paramAfterImage;
        Prefs.putInt(TheApp.getAppContext(),"ball_blur",paramAfterImage);
    }

    public static int getParamColor() {
        return paramColor;
    }
    public static void setParamColor(int paramColor) {
        DeviceAdj.paramColor = paramColor;
        // Saved as the given int; the default 0xFF7E00 leaves the top byte 0.
        Prefs.putInt(TheApp.getAppContext(),"ball_color",paramColor);
    }

    public static int getOffsetHeight() {
        return offsetHeight;
    }
    public static void setOffsetHeight(int offsetHeight) {
        // Kept only in memory and logged; CocosAdjActivity sets it to 0 in onCreate.
        DeviceAdj.offsetHeight = offsetHeight;
        AppUtils.logWithCaller("OffsetHeight="+offsetHeight);
    }

    public static ResultEmdr getResultEmdr(){
        // Maps the stored int on every call, so an invalid stored value such as 7 yields Initial
        // while the raw 7 stays in the field and in prefs.
        return ResultEmdr.fromIndex(resultEmdr);
    }
    enum ResultEmdr{
        Initial,
        Normal,
        ToAdj,
        MyApps;

        // falls back to Initial for an invalid index
        public static ResultEmdr fromIndex(int val){
            ResultEmdr lret = Initial;
            try{
                // An index outside 0..3 throws here; the exception is printed and lret stays
                // Initial.
                lret=ResultEmdr.values()[val];
            }catch (Exception e){
                e.printStackTrace();
            }
            return lret;
        }
    }
    /**
     * Held as a raw int so any value read from prefs can be stored; getResultEmdr does the range
     * handling.
     */
    private static int resultEmdr=ResultEmdr.Initial.ordinal();

    public static void setResultEmdr(int val) {
        // Not range-checked, so a value such as 7 is kept and saved as given.
        resultEmdr = val;
        Prefs.putInt(TheApp.getAppContext(),"prefResutEmdr",val);
        AppUtils.logWithCaller("ResultEmdr="+val);
    }
}
