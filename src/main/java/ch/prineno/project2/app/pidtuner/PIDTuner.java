/*
 * Activity for tuning a controller against a controlled system, with two action bar tabs that flip
 * a ViewFlipper between a parameter page and a plot page. At startup it fills a type spinner with
 * the distinct controller types of the model's known controllers. Choosing a type refills the
 * method spinner with the controllers of that type. The activity observes the model, and each
 * notification carrying ModelData fills the text fields and redraws the chart through LineGraph.
 * Edits reach the model when a field gains or loses focus: onClick parses every field and passes
 * the values to the model.
 */
package ch.prineno.project2.app.pidtuner;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import ch.prineno.project2.Utils;
import ch.prineno.project2.model.Model;
import ch.prineno.project2.model.ModelData;
import ch.prineno.project2.model.regler.Regler;
import ch.prineno.project2.model.regler.ReglerProperties;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeSet;

public class PIDTuner extends ActionBarActivity implements Observer, ActionBar.TabListener {

    private Model model;
    private ViewFlipper viewFlipper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pidtuner);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(false);

        ActionBar.Tab tab = actionBar.newTab().setText(R.string.params).setTabListener(this);
        actionBar.addTab(tab);

        tab = actionBar.newTab().setText(R.string.plot).setTabListener(this);
        actionBar.addTab(tab);

        model = new Model();
        final Spinner spType = (Spinner) findViewById(R.id.spType);
        final Spinner spMethod = (Spinner) findViewById(R.id.spMethod);
        final ArrayList<ReglerProperties> knownControllers = model.getKnownControllers();
        // Sorting by toString keeps the types alphabetical and drops any two types whose names are
        // equal, so each name appears once in the spinner.
        final TreeSet<Regler.ControllerType> controllerTypes =
                new TreeSet<>(new Comparator<Regler.ControllerType>() {
                    @Override
                    public int compare(Regler.ControllerType o1, Regler.ControllerType o2) {
                        return o1.toString().compareTo(o2.toString());
                    }
                });
        for (ReglerProperties p : knownControllers)
            controllerTypes.add(p.getControllerType());
        List<String> list = new ArrayList<String>();
        for (Regler.ControllerType type : controllerTypes)
            list.add(type.toString());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(dataAdapter);
        // Starts on the last entry, which is the alphabetically greatest type name.
        spType.setSelection(list.size()-1);


        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The type is read back from the spinner text and matched by name, so the method
                // list holds exactly the known controllers whose type prints the same.
                String type = spType.getSelectedItem().toString();
                final List<ReglerProperties> list = new ArrayList<ReglerProperties>();
                for (ReglerProperties controller : knownControllers)
                    if ( controller.getControllerType().toString().equals(type) )
                        list.add(controller);
                ArrayAdapter<ReglerProperties> dataAdapter = new ArrayAdapter<ReglerProperties>(
                        PIDTuner.this, android.R.layout.simple_spinner_item, list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spMethod.setAdapter(dataAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the spinner falls back to the first type name.
                spType.setSelection(0);
            }
        });

        // Picks the first known controller whose type name matches the last list entry, the same
        // type the spinner starts on. This relies on knownControllers being non-empty, since
        // list.get(-1) would throw otherwise.
        ReglerProperties r = null;
        for (ReglerProperties controller : knownControllers)
            if ( controller.getControllerType().toString().equals(list.get(list.size()-1)) ) {
                r = controller;
                break;
            }
        // Registering before the setters below means any notification they raise already reaches
        // update.
        model.addObserver(this);
        model.setControlledSystem(1.0,6.0,1.0);
        // onClick passes overshoot in the first numeric slot and Tp in the last, so these defaults
        // amount to overshoot 10 and Tp 0. onReset uses the same defaults.
        model.setController(r,10.0,0,1,0,0);
        FocusChangedListener listener = new FocusChangedListener(this);
        // The one listener fires on both focus gain and focus loss for each of these five inputs.
        for (int id : new int[] {R.id.tfTu, R.id.tfTg, R.id.tfKs, R.id.tfOs, R.id.tfTp})
            findViewById(id).setOnFocusChangeListener(listener);
    }

    /**
     * Values are written with two decimals in the English locale, so the decimal separator is a
     * dot that Double.parseDouble in onClick can read back. Tp is only filled in when the selected
     * type's text is "PID".
     */
    private void setTextFields(ModelData modelData) {
        ((EditText)findViewById(R.id.tfTu)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getTu()));
        ((EditText)findViewById(R.id.tfTg)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getTg()));
        ((EditText)findViewById(R.id.tfKs)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getKs()));
        ((EditText)findViewById(R.id.tfOs)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getOvershoot()));
        ((TextView)findViewById(R.id.tfKr)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getKr()));
        ((TextView)findViewById(R.id.tfTn)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getTn()));
        ((TextView)findViewById(R.id.tfTv)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getTv()));
        final Spinner spType = (Spinner) findViewById(R.id.spType);
        if (spType.getSelectedItem().equals("PID") )
            ((EditText)findViewById(R.id.tfTp)).setText(String.format(Locale.ENGLISH, "%.2f", modelData.getTp()));
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the first ModelData of a non-empty array is shown. Any other argument is ignored.
        if (data instanceof ModelData[] && ((ModelData[]) data).length > 0) {
            setTextFields(((ModelData[])data)[0]);
            LineGraph.setChart(this, this.getBaseContext(), ((ModelData[])data)[0].gettAxis(), ((ModelData[])data)[0].getyAxis());

        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab positions follow the order the tabs were added in onCreate: 0 shows the parameter
        // page and 1 shows the plot page.
        viewFlipper.setDisplayedChild(tab.getPosition());
        Utils.debugPrintln("Flipping");
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Forwards every focus change, gain or loss, to onClick, with the field concerned as the view.
     */
    private class FocusChangedListener implements View.OnFocusChangeListener {
        PIDTuner pidTuner;
        public FocusChangedListener(PIDTuner pidTuner) {
            this.pidTuner = pidTuner;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            pidTuner.onClick(v);
        }
    }

    /**
     * Restores the same system and controller defaults as onCreate, but keeps the method currently
     * selected in the spinner.
     */
    public void onReset(View v) {
        final Spinner spMethod = (Spinner) findViewById(R.id.spMethod);
        model.setControlledSystem(1.0,6.0,1.0);
        model.setController((Regler)spMethod.getSelectedItem(),10.0,0,1,0,0);
    }

    /**
     * All five fields are parsed before either model setter runs. A field that cannot be parsed,
     * such as an empty one, therefore throws before the model is touched. The error message is
     * then shown as a toast.
     */
    public void onClick(View v) {
        final Spinner spMethod = (Spinner) findViewById(R.id.spMethod);

        try {
            double tu = Double.parseDouble(((EditText)findViewById(R.id.tfTu)).getText().toString());
            double tg = Double.parseDouble(((EditText)findViewById(R.id.tfTg)).getText().toString());
            double ks = Double.parseDouble(((EditText)findViewById(R.id.tfKs)).getText().toString());
            double os = Double.parseDouble(((EditText)findViewById(R.id.tfOs)).getText().toString());
            double tp = Double.parseDouble(((EditText)findViewById(R.id.tfTp)).getText().toString());
            model.setControlledSystem(tu, tg, ks);
            model.setController((Regler)spMethod.getSelectedItem(), os, 0, 1, 0, tp);
        } catch (Throwable e) {
            Toast.makeText(v.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }
}
