/*
 * Builds a settings panel: onCreateView inflates fragment_cocosadj and wires an object picker,
 * four seek bars, a color picker with a Random/Picker radio group, and a move-mode spinner with a
 * direction check box. Each control is first set from DeviceAdj's current values and only then
 * given a listener. ColorPickerListener and SeekBarListener write user changes back through
 * DeviceAdj setters, which also save them to prefs. The radioGroup field links setupColorPicker to
 * ColorPickerListener, which rechecks it on touch release.
 */
package com.quavofen.ace.emdr2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.ColorPickerView;

public class CocosAdjFragment extends Fragment {

    /**
     * One instance serves all four seek bars and tells them apart by view id.
     */
    private SeekBarListener mSeekBarListener;
    /**
     * Kept as a field because ColorPickerListener.onTouch rechecks it after setupColorPicker has
     * assigned it.
     */
    private RadioGroup radioGroup;

    /**
     * Color mode of the panel, starting as Picker to match the radio button checked in
     * setupColorPicker.
     */
    TheApp.ColorMode mode = TheApp.ColorMode.Picker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflated without attaching to the container
        View view = inflater.inflate(R.layout.fragment_cocosadj, null);

        // Each setup method looks up its own controls by id in the inflated view; an id missing
        // from fragment_cocosadj gives null and the next call on it throws a NullPointerException.
        setupObjectPicker(view);
        setupSeekBars(view);
        setupColorPicker(view);
        setupMoveSection(view);
        return view;
    }

    // setup ColorPickerView
    private void setupColorPicker(View view) {

        //listen for picker mode (Random/Picker)
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        // Checked before the listener is attached, so this initial selection is not reported to
        // ColorModeListener.
        radioGroup.check(R.id.radioButtonColorPicker);
        radioGroup.setOnCheckedChangeListener(new ColorModeListener(this));

        RadioButton radioButtonRand = (RadioButton) view.findViewById(R.id.radioButtonRandom);
        // The Random button gets its own click listener, so a click is reported even when it is
        // already checked, whereas the group listener fires only when the selection changes.
        radioButtonRand.setOnClickListener(new ColorPickClickListener(this));
                  //below is for ColorPickerView
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutColorPicker);
        // The picker starts at the color saved in DeviceAdj, and its callbacks go to a new
        // ColorPickerListener bound to this fragment.
        ColorPickerView colorPickerView=new ColorPickerView(getActivity(),
                                                            new ColorPickerListener(),
                                                            DeviceAdj.getParamColor() //read from prefs
                                                            );
        // The picker view is created in code and appended to the layoutColorPicker container.
        layout.addView(colorPickerView);
    }

    private void setupMoveSection(View v) {
        Spinner spinner = (Spinner) v.findViewById(R.id.spinnerMove);

        // fill the spinner from the objectMove string array
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.objectMove,
                android.R.layout.simple_spinner_item);
        // The closed spinner and its drop-down list use separate item layouts.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Select saved option
        spinner.setSelection(DeviceAdj.getModeMove());

        // Listen for changing action
        spinner.setOnItemSelectedListener(new ModeSelectListener(this));

        // setup direction
        CheckBox chkBoxDir = (CheckBox)v.findViewById(R.id.checkBoxDir);
        // DeviceAdj stores direction as 1 or 0; only 1 checks the box.
        chkBoxDir.setChecked(DeviceAdj.getDir()==1?true:false);
        // Attached after setChecked, so restoring the saved state is not reported as a change.
        chkBoxDir.setOnCheckedChangeListener(new DirectionToggleListener(this));
    }

    private void setupObjectPicker(View view) {

        final NumberPicker numPickerObj = (NumberPicker) view.findViewById(R.id.numberPickerObj);
        numPickerObj.setMinValue(0);
        // With 14 ModeObject values the picker offers 0 through 13, the ordinals that
        // setModeObject accepts.
        numPickerObj.setMaxValue(DeviceAdj.ModeObject.COUNT-1); //value from 0
        numPickerObj.setValue(DeviceAdj.getModeObject());   //init stored prefs
        // Attached after setValue, so restoring the saved value is not reported as a change.
        numPickerObj.setOnValueChangedListener(new ObjectCountListener(this));
    }

    /**
     * Each bar gets its listener only after setProgress, so restoring the saved values does not
     * reach SeekBarListener and write them back to prefs.
     */
    private void setupSeekBars(View view) {
        mSeekBarListener = new SeekBarListener();

        //-- Adjust Size
        SeekBar seekBarSize = (SeekBar) view.findViewById(R.id.seekBarSize);
        seekBarSize.setProgress(DeviceAdj.getParamSize()); //read from prefs
        seekBarSize.setOnSeekBarChangeListener(mSeekBarListener);

        //-- Adjust Speed
        SeekBar seekBarSpeed = (SeekBar) view.findViewById(R.id.seekBarSpeed);
        seekBarSpeed.setProgress(DeviceAdj.getParamSpeed()); //read from prefs
        seekBarSpeed.setOnSeekBarChangeListener(mSeekBarListener);

        //-- Adjust Amplitude
        SeekBar seekBarAmp = (SeekBar) view.findViewById(R.id.seekBarAmp);
        seekBarAmp.setProgress(DeviceAdj.getParamAmp()); //read from prefs
        seekBarAmp.setOnSeekBarChangeListener(mSeekBarListener);

        //-- Adjust AfterImage
        SeekBar seekBarAfterImage = (SeekBar) view.findViewById(R.id.seekBarAfterImage);
        seekBarAfterImage.setProgress(DeviceAdj.getParamAfterImage()); //read from prefs
        seekBarAfterImage.setOnSeekBarChangeListener(mSeekBarListener);
    }

    /**
     * COLOR PICKER
     * Stores the picked color in DeviceAdj and reselects the color picker
     * radio button when the touch is released.
     */
    class ColorPickerListener implements ColorPickerView.ColorPickerListener{

        @Override
        public void onColorChanged(int pColor) {
            // The color is stored in selectedColor and read back through getColor for logging and
            // saving; for example 0xFF7E00 logs as col=00FF7E00.
            setColor(pColor);
            AppUtils.logWithCaller(String.format("col=%08X", getColor()));
            // Every change reported during a drag is written, and setParamColor saves each one to
            // prefs.
            DeviceAdj.setParamColor(getColor());
        }

        @Override
        public void onTouch(MotionEvent event) {
            int action = event.getAction();
            AppUtils.logWithCaller("action="+action);
            // Lifting the finger rechecks the Picker button, so using the picker after choosing
            // Random switches the group back; RadioGroup reports nothing if Picker was already
            // checked.
            if ( action == MotionEvent.ACTION_UP ){
                radioGroup.check(R.id.radioButtonColorPicker);
            }
        }

        /**
         * Last color from onColorChanged; 0 until the first change.
         */
        private int selectedColor;

        private int getColor(){
            return selectedColor;
        }

        private void setColor(int val){
            selectedColor = val;
        }
    }

    /*
    Saves the progress of each seek bar to the matching DeviceAdj parameter
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Dispatching on view id lets one listener serve all four bars; any other id reaches
            // default and is ignored.
            switch (seekBar.getId()) {
                case R.id.seekBarSize:
                    // Written on every progress change, including ones not made by the user, and
                    // each write goes to prefs.
                    DeviceAdj.setParamSize(progress);
                    break;
                case R.id.seekBarSpeed:
                    DeviceAdj.setParamSpeed(progress);
                    break;
                case R.id.seekBarAmp:
                    DeviceAdj.setParamAmp(progress);
                    break;
                case R.id.seekBarAfterImage:
                    DeviceAdj.setParamAfterImage(progress);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
