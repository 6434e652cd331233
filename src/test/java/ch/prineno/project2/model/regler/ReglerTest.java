/*
 * Checks each tuning rule in the model's registry against its textbook formula, and the Regler
 * machinery they share. That machinery covers conversion between Bode form and controller form,
 * the transfer function built for each controller type, change detection in update, and copying.
 * All rules are evaluated on one plant, Tu 1, Tg 10, Ks 2, so every expected Kr, Tn and Tv can be
 * checked by hand. Each test first calls update and then getTransferFunction, and only then reads
 * the parameters.
 */
package ch.prineno.project2.model.regler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.prineno.project2.model.ControlledSystem;
import ch.prineno.project2.model.Model;
import ch.prineno.project2.model.regler.Regler.ControllerType;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ReglerTest {

	/**
	 * With Tu 1, Tg 10 and Ks 2, the common factor Tg/(Tu Ks) is 5.
	 */
	private static final ControlledSystem PLANT = new ControlledSystem(1, 10, 2);

	private static Regler calculated(Regler r) {
		// update followed by getTransferFunction is the order every test here uses before reading
		// the parameters.
		r.update(PLANT);
		r.getTransferFunction();
		return r;
	}

	@Test
	public void everyRuleInTheRegistryGivesItsFormula() {
		// Tu 1, Tg 10, Ks 2: Kr, Tn, Tv.
		Map<Class<?>, double[]> rules = new HashMap<>();
		rules.put(ZieglerNicholsP.class, new double[] { 5, 0, 0 });
		// Ziegler-Nichols PI: Kr = 0.9 · 5 = 4.5 and Tn = 3.33 Tu. For the PID, Kr = 1.2 · 5 = 6,
		// Tn = 2 Tu and Tv = 0.5 Tu.
		rules.put(ZieglerNicholsPI.class, new double[] { 4.5, 3.33, 0 });
		rules.put(ZieglerNicholsPID.class, new double[] { 6, 2, 0.5 });
		rules.put(RosenbergP.class, new double[] { 5, 0, 0 });
		rules.put(RosenbergPI.class, new double[] { 10 / 2.2, 3.3, 0 });
		rules.put(RosenbergPID.class, new double[] { 10 / 1.66, 2, 0.45 });
		rules.put(OppeltP.class, new double[] { 5, 0, 0 });
		rules.put(OppeltPI.class, new double[] { 4, 3, 0 });
		rules.put(OppeltPID.class, new double[] { 6, 2, 0.42 });
		// Chien-Hrones-Reswick aperiodic set-point P: Kr = 0.3 · 5 = 1.5.
		rules.put(ChienHornesReswick_AperiodischFuehrungP.class, new double[] { 1.5, 0, 0 });
		rules.put(ChienHornesReswick_AperiodischFuehrungPI.class, new double[] { 1.75, 12, 0 });
		rules.put(ChienHornesReswick_AperiodischFuehrungPID.class, new double[] { 3, 10, 0.5 });
		rules.put(ChienHornesReswick_AperiodischStoerungP.class, new double[] { 1.5, 0, 0 });
		rules.put(ChienHornesReswick_AperiodischStoerungPI.class, new double[] { 3, 4, 0 });
		rules.put(ChienHornesReswick_AperiodischStoerungPID.class, new double[] { 4.75, 2.4, 0.42 });
		rules.put(ChienHornesReswick_UeberschwingenFuehrungP.class, new double[] { 3.5, 0, 0 });
		rules.put(ChienHornesReswick_UeberschwingenFuehrungPI.class, new double[] { 3, 10, 0 });
		rules.put(ChienHornesReswick_UeberschwingenFuehrungPID.class, new double[] { 4.75, 13.5, 0.47 });
		rules.put(ChienHornesReswick_UeberschwingenStoerungP.class, new double[] { 3.5, 0, 0 });
		rules.put(ChienHornesReswick_UeberschwingenStoerungPI.class, new double[] { 3.5, 2.3, 0 });
		rules.put(ChienHornesReswick_UeberschwingenStoerungPID.class, new double[] { 6, 2, 0.42 });
		int found = 0;
		for (ReglerProperties p : new Model().getKnownControllers()) {
			double[] rule = rules.get(p.getClass());
			// Registry entries with no row here are skipped.
			if (rule == null)
				continue;
			found++;
			Regler r = calculated((Regler) p);
			assertArrayEquals(p.getClass().getSimpleName(), rule, new double[] { r.getKr(), r.getTn(), r.getTv() }, 1e-9);
		}
		// found counts matched registry entries; it equals the map size only if every listed class
		// is in the registry, as long as no class appears there twice.
		assertEquals(rules.size(), found);
	}

	@Test
	public void bodeAndReglerFormInvertEachOther() {
		Regler r = new ZieglerNicholsPID();
		double[] bode = Regler.reglerToBodeForm(ControllerType.PID, 3, 10, 0.5, 0);
		// Bode form and back must reproduce Kr 3, Tn 10, Tv 0.5, Tp 0.
		assertArrayEquals(new double[] { 3, 10, 0.5, 0 }, r.bodeToReglerForm(bode[0], bode[1], bode[2], 0), 1e-9);
		// Reading r's getters back through the forward conversion must give the same Bode values,
		// so bodeToReglerForm is expected to have stored its result in r.
		assertArrayEquals(bode, Regler.reglerToBodeForm(ControllerType.PID, r.getKr(), r.getTn(), r.getTv(), 0), 1e-9);
	}

	@Test
	public void transferFunctionFollowsTheControllerType() {
		// P: Kr. PI: Kr(1 + s Tn)/(s Tn). PID with Tp 0.1: Kr(1 + s(Tn+Tp) + s^2 Tn(Tv+Tp))/(s Tn (1 + s Tp)).
		Regler p = calculated(new ZieglerNicholsP());
		assertArrayEquals(new double[] { 5 }, p.getTransferFunction().getNum().getReducedPoly(), 1e-9);
		assertArrayEquals(new double[] { 1 }, p.getTransferFunction().getDenominator().getReducedPoly(), 1e-9);
		Regler pi = calculated(new OppeltPI());
		// Oppelt PI with Kr 4 and Tn 3: numerator 4(1 + 3s) = 4 + 12s and denominator 3s.
		assertArrayEquals(new double[] { 4, 12 }, pi.getTransferFunction().getNum().getReducedPoly(), 1e-9);
		assertArrayEquals(new double[] { 0, 3 }, pi.getTransferFunction().getDenominator().getReducedPoly(), 1e-9);
		Regler pid = new OppeltPID();
		pid.update(PLANT, 0, 0, 1, 0, 0.1);
		pid.getTransferFunction();
		// Oppelt PID, with Kr 6, Tn 2, Tv 0.42 and Tp 0.1: the numerator is 6(1 + 2.1s + 2 ·
		// 0.52s²) = 6 + 12.6s + 6.24s², and the denominator is 2s(1 + 0.1s) = 2s + 0.2s².
		assertArrayEquals(new double[] { 6, 12.6, 12 * 0.52 }, pid.getTransferFunction().getNum().getReducedPoly(), 1e-9);
		assertArrayEquals(new double[] { 0, 2, 0.2 }, pid.getTransferFunction().getDenominator().getReducedPoly(), 1e-9);
		Regler i = new Regler(ControllerType.I, "I") {
			@Override
			protected void calculateControllerParameters() {
				Tn = 2;
			}
		};
		i.update(PLANT);
		assertArrayEquals(new double[] { 0, 2 }, i.getTransferFunction().getDenominator().getReducedPoly(), 1e-9);
	}

	@Test
	public void phasengangPIDKeepsItsBodeTimesForAnyTp() {
		// Tnk and Tvk come from the plant alone; Tp only enters the gain.
		double[][] bode = new double[2][];
		for (int k = 0; k < 2; k++) {
			Regler r = new PhasengangMethodePID();
			// The same plant is tuned once with Tp 0 and once with Tp 0.2.
			r.update(PLANT, 10, 0, 1, 0, 0.2 * k);
			r.getTransferFunction();
			bode[k] = Regler.reglerToBodeForm(ControllerType.PID, r.getKr(), r.getTn(), r.getTv(), r.getTp());
		}
		// Only indices 1 and 2, the Bode times, are compared; index 0, the gain, may differ.
		assertEquals(bode[0][1], bode[1][1], 1e-9);
		assertEquals(bode[0][2], bode[1][2], 1e-9);
	}

	@Test
	public void updateMarksDirtyOnlyForEnabledSettings() {
		Regler rule = calculated(new ZieglerNicholsPID());
		rule.update(PLANT, 0, 0, 1, 0, 0);
		rule.getTransferFunction();
		// A rule-based controller must ignore overshoot, optimizer and level changes and report no
		// change; a change of Tp alone does count.
		assertFalse(rule.update(PLANT, 20, 30, 3, 1, 0));
		assertTrue(rule.update(PLANT, 20, 30, 3, 1, 0.5));
		Regler phasengang = new PhasengangMethodePI();
		phasengang.update(PLANT, 10, 0, 1, 0, 0);
		phasengang.getTransferFunction();
		// The phase-margin rule is the other way round: Tp alone counts as no change, but an
		// overshoot change does, and so does a new plant.
		assertFalse(phasengang.update(PLANT, 10, 0, 1, 0, 0.5));
		assertTrue(phasengang.update(PLANT, 20, 0, 1, 0, 0.5));
		phasengang.getTransferFunction();
		assertTrue(phasengang.update(new ControlledSystem(1, 6, 1), 20, 0, 1, 0, 0.5));
	}

	@Test
	public void copyKeepsTheSettings() {
		Regler r = new PhasengangMethodePID();
		r.update(PLANT, 15, 30, 3, 0, 0.5);
		// copy accepts null here and must keep the class, the overshoot, the optimizer value, the
		// level count and Tp.
		Regler copy = r.copy(null);
		assertEquals(PhasengangMethodePID.class, copy.getClass());
		assertEquals(15, copy.getOvershoot(), 0);
		assertEquals(30, copy.getOptimizerValue(), 0);
		assertEquals(3, copy.getNumOptLevels());
		assertEquals(0.5, copy.getTp(), 0);
	}
}
