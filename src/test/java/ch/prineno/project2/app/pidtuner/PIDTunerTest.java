/*
 * Drives the real PIDTuner activity under Robolectric, the way a user would: it types into fields,
 * picks spinner entries, presses buttons on the parameter page and moves focus, then reads the
 * fields back. The helpers hide the view lookups and the looper flushing that make those actions
 * take effect. Each test starts from a freshly set-up activity showing the default plant (Tu 1, Tg
 * 6, Ks 1) already tuned and plotted. Expected numbers come from the tuning rules, so a change to
 * a rule or to the number formatting shows up here.
 */
package ch.prineno.project2.app.pidtuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ch.prineno.project2.Utils;
import ch.prineno.project2.model.regler.ChienHornesReswick_AperiodischStoerungP;
import ch.prineno.project2.model.regler.ChienHornesReswick_UeberschwingenStoerungP;
import ch.prineno.project2.model.regler.Regler;
import ch.prineno.project2.model.regler.ZieglerNicholsPI;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PIDTunerTest {

    private PIDTuner activity;

    @Before
    public void start() {
        // setup() takes the activity through its creation lifecycle to a visible state before any
        // test touches its views.
        activity = Robolectric.buildActivity(PIDTuner.class).setup().get();
        // Runs the UI tasks posted during start-up, including delayed ones, so the first
        // calculation and chart exist before the assertions.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text; no calculation runs until a button is pressed or focus moves.
     */
    private void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Spinner selection callbacks are posted to the UI thread, so the looper is flushed for
        // the new selection to reach the activity.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /**
     * The method spinner's items are the controller objects themselves, which is why callers
     * compare their classes and cast them to Regler.
     */
    private List<Object> methods() {
        Spinner spMethod = (Spinner) activity.findViewById(R.id.spMethod);
        List<Object> methods = new ArrayList<>();
        for (int i = 0; i < spMethod.getCount(); i++)
            methods.add(spMethod.getItemAtPosition(i));
        return methods;
    }

    /** Selects the type and then the method of the given class. */
    private void choose(String type, Class<?> method) {
        Spinner spType = (Spinner) activity.findViewById(R.id.spType);
        for (int i = 0; i < spType.getCount(); i++)
            if (spType.getItemAtPosition(i).equals(type))
                select(R.id.spType, i);
        List<Object> methods = methods();
        for (int i = 0; i < methods.size(); i++)
            if (methods.get(i).getClass() == method)
                select(R.id.spMethod, i);
    }

    private void press(int label) {
        // Only child 0 of the flipper, the parameter page, is searched, and each button whose text
        // matches the string resource is clicked.
        ViewGroup params = (ViewGroup) ((ViewFlipper) activity.findViewById(R.id.viewflipper)).getChildAt(0);
        for (int i = 0; i < params.getChildCount(); i++) {
            View child = params.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().equals(activity.getString(label)))
                child.performClick();
        }
    }

    @Test
    public void startsWithTheDefaultPlantTunedAndPlotted() {
        assertEquals("PID", ((Spinner) activity.findViewById(R.id.spType)).getSelectedItem());
        assertEquals("1.00", text(R.id.tfTu));
        assertEquals("6.00", text(R.id.tfTg));
        // The default overshoot field must read 10 within 0.5.
        assertEquals(10, Double.parseDouble(text(R.id.tfOs)), 0.5);
        for (int id : new int[] {R.id.tfKr, R.id.tfTn, R.id.tfTv})
            assertTrue(Double.parseDouble(text(id)) > 0);
        LinearLayout chart = (LinearLayout) activity.findViewById(R.id.chart);
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);
    }

    @Test
    public void tabsFlipBetweenParamsAndPlot() {
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.viewflipper);
        // Selecting tab 1 must flip to the flipper's child 1, the plot, and tab 0 back to child 0.
        activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(1));
        assertEquals(1, flipper.getDisplayedChild());
        activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(0));
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void typeListsOnlyItsMethods() {
        choose("PI", ZieglerNicholsPI.class);
        // The PI list is expected to hold exactly 8 rules, each reporting type PI.
        assertEquals(8, methods().size());
        for (Object method : methods())
            assertEquals(Regler.ControllerType.PI, ((Regler) method).getControllerType());
    }

    @Test
    public void pTypeListsBothDisturbanceVariants() {
        choose("P", ChienHornesReswick_AperiodischStoerungP.class);
        List<Class<?>> classes = new ArrayList<>();
        for (Object method : methods())
            classes.add(method.getClass());
        assertTrue(classes.contains(ChienHornesReswick_AperiodischStoerungP.class));
        assertTrue(classes.contains(ChienHornesReswick_UeberschwingenStoerungP.class));
    }

    @Test
    public void calculateAppliesTheSelectedRule() {
        choose("PI", ZieglerNicholsPI.class);
        type(R.id.tfTu, "2");
        type(R.id.tfTg, "10");
        type(R.id.tfKs, "2");
        press(R.string.calculate);
        // Ziegler-Nichols PI: Kr = 0.9 Tg / (Tu Ks) = 0.9 · 10 / (2 · 2) = 2.25 and Tn = 3.33 Tu =
        // 6.66.
        assertEquals("2.25", text(R.id.tfKr));
        assertEquals("6.66", text(R.id.tfTn));
    }

    @Test
    public void calculateShowsWhatTheModelRejects() {
        // With Tu 1, a Tg of 1.2 gives a Tu/Tg that no order up to the identifier's limit reaches,
        // so the model is expected to reject it with the ErrorTs message in a toast.
        type(R.id.tfTg, "1.2");
        press(R.string.calculate);
        assertEquals(Utils.outputStrings().getString("ErrorTs"), ShadowToast.getTextOfLatestToast());
        type(R.id.tfTg, "6");
        press(R.string.calculate);
        // After the rejection a valid Tg is accepted again and shown with two decimals.
        assertEquals("6.00", text(R.id.tfTg));
    }

    @Test
    public void calculateWithAnEmptyFieldShowsAToast() {
        // An empty field must only raise some toast and leave the other fields as they were.
        type(R.id.tfTu, "");
        press(R.string.calculate);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("6.00", text(R.id.tfTg));
    }

    @Test
    public void resetRestoresTheDefaultPlant() {
        // The default Kr is kept so that the reset can be checked against it.
        String kr = text(R.id.tfKr);
        type(R.id.tfTu, "2");
        press(R.string.calculate);
        assertNotEquals(kr, text(R.id.tfKr));
        // Reset must restore all three plant fields and with them the original Kr.
        press(R.string.reset);
        assertEquals("1.00", text(R.id.tfTu));
        assertEquals("6.00", text(R.id.tfTg));
        assertEquals("1.00", text(R.id.tfKs));
        assertEquals(kr, text(R.id.tfKr));
    }

    @Test
    public void focusChangeRecalculates() {
        String kr = text(R.id.tfKr);
        activity.findViewById(R.id.tfTg).requestFocus();
        // Moving focus from Tg to Ks must recalculate: the typed 12 comes back formatted as 12.00
        // and Kr changes.
        type(R.id.tfTg, "12");
        activity.findViewById(R.id.tfKs).requestFocus();
        assertEquals("12.00", text(R.id.tfTg));
        assertNotEquals(kr, text(R.id.tfKr));
    }

    @Test
    public void optionsMenuInflates() {
        // RoboMenu provides a menu without a real device, and onCreateOptionsMenu must return true
        // for the menu to be shown.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
    }
}
