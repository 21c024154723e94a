/*
 * Lets the user adjust nine search settings on sliders and writes them back into a
 * SearchParameters object. The constructor copies each value from the parameters into a field and
 * builds a label and a slider for it, with the slider starting at that value. It then shows the
 * modal dialog itself, so construction blocks until the dialog closes. Every slider move goes to
 * stateChanged, which updates the matching field and rewrites all labels through refresh. Only the
 * Finished button copies the fields into the parameters object; closing the window discards the
 * edits.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialogue for editing the search parameters with sliders.
 */
@SuppressWarnings("serial")
public class SearchDialog extends JDialog implements ActionListener, ChangeListener
{
	/**
	 * File name is self-referential.
	 */
	private static final String FILE_NAME = "SearchDialog.nrx";
	private static final boolean ENABLED = true;

	/**
	 * This is the same object the constructor read from; actionPerformed writes into it, so the
	 * caller sees the edits through its own reference.
	 */
	private SearchParameters parms;

	private JLabel plyLabel = null;
	private JSlider plySlider = null;
	/**
	 * These fields hold the pending values between slider moves and the Finished button, one field
	 * per slider.
	 */
	private int ply;

	private JLabel t1Label = null;
	private JSlider t1Slider = null;
	private int threshold1;

	private JLabel t2Label = null;
	private JSlider t2Slider = null;
	private int threshold2;

	private JLabel t3Label = null;
	private JSlider t3Slider = null;
	private int threshold3;

	private int expectedMoves;
	private JSlider exSlider = null;
	private JLabel exLabel = null;

	private JLabel d2Label = null;
	private JSlider d2Slider = null;
	private int divisor2;

	private JLabel d3Label = null;
	private JSlider d3Slider = null;
	private int divisor3;

	private JLabel t3tLabel = null;
	private JSlider t3tSlider = null;
	/**
	 * Held in milliseconds, while its slider works in whole seconds.
	 */
	private long threshold3Time;

	private JLabel bytLabel = null;
	private JSlider bytSlider = null;
	private long byoYomiTime;

	public SearchDialog(JFrame jf, SearchParameters params)
	{
		super(jf, "Set Search Parameters", true);
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		ply = params.getPly();
		threshold1 = params.getThreshold1();
		threshold2 = params.getThreshold2();
		threshold3 = params.getThreshold3();
		expectedMoves = params.getExpectedMoves();
		divisor2 = params.getDivisor2();
		divisor3 = params.getDivisor3();
		threshold3Time = params.getThreshold3Time();
		byoYomiTime = params.getByoYomiTime();
		parms = params;
		getContentPane().setLayout(new BoxLayout(getContentPane(),
			BoxLayout.Y_AXIS));
		plyLabel = new JLabel("");
		JPanel plyLabelPanel = new JPanel();
		plyLabelPanel.add(plyLabel);
		this.getContentPane().add(plyLabelPanel);

		// Each starting value must lie within its slider's range, here 3 to 64, or the JSlider
		// constructor throws IllegalArgumentException.
		plySlider = new JSlider(/* orientation = */JSlider.HORIZONTAL, /* min = */ 3, /* max = */ 64, /* start = */ ply);

		plySlider.setPaintTicks(true);
		plySlider.setPaintLabels(true);
		plySlider.setMajorTickSpacing(10);
		plySlider.setMinorTickSpacing(1);
		// Snapping to ticks keeps each slider on multiples of its minor spacing counted from the
		// minimum; with a spacing of 1 that means every whole value.
		plySlider.setSnapToTicks(true);
		plySlider.addChangeListener(this);

		JPanel plySliderPanel = new JPanel();
		plySliderPanel.add(plySlider);
		getContentPane().add(plySliderPanel);

		t1Label = new JLabel("");
		JPanel t1LabelPanel = new JPanel();
		t1LabelPanel.add(t1Label);
		this.getContentPane().add(t1LabelPanel);

		t1Slider = new JSlider(JSlider.HORIZONTAL, 0, 30, threshold1);
		t1Slider.setPaintTicks(true);
		t1Slider.setPaintLabels(true);
		t1Slider.setMajorTickSpacing(5);
		t1Slider.setMinorTickSpacing(1);
		t1Slider.setSnapToTicks(true);
		t1Slider.addChangeListener(this);

		JPanel t1SliderPanel = new JPanel();
		t1SliderPanel.add(t1Slider);
		getContentPane().add(t1SliderPanel);

		t2Label = new JLabel("");
		JPanel t2LabelPanel = new JPanel();
		t2LabelPanel.add(t2Label);
		this.getContentPane().add(t2LabelPanel);

		// Range is 30 to 50, so threshold2 from the parameters must fall in it.
		t2Slider = new JSlider(JSlider.HORIZONTAL, /* min = */ 30, /* max = */ 30 + 20, threshold2);
		t2Slider.setPaintTicks(true);
		t2Slider.setPaintLabels(true);
		t2Slider.setMajorTickSpacing(10);
		t2Slider.setMinorTickSpacing(1);
		t2Slider.setSnapToTicks(true);
		t2Slider.addChangeListener(this);
		JPanel t2SliderPanel = new JPanel();
		t2SliderPanel.add(t2Slider);
		getContentPane().add(t2SliderPanel);

		d2Label = new JLabel("");
		JPanel d2LabelPanel = new JPanel();
		d2LabelPanel.add(d2Label);
		this.getContentPane().add(d2LabelPanel);

		// Divisor range is 3 to 8.
		d2Slider = new JSlider(JSlider.HORIZONTAL, 3, 3 + 5, divisor2 /* default */);
		d2Slider.setPaintTicks(true);
		d2Slider.setPaintLabels(true);
		d2Slider.setMajorTickSpacing(3);
		d2Slider.setMinorTickSpacing(1);
		d2Slider.setSnapToTicks(true);
		d2Slider.addChangeListener(this);

		JPanel d2SliderPanel = new JPanel();
		d2SliderPanel.add(d2Slider);
		getContentPane().add(d2SliderPanel);

		t3Label = new JLabel("");
		JPanel t3LabelPanel = new JPanel();
		t3LabelPanel.add(t3Label);
		this.getContentPane().add(t3LabelPanel);

		// Ticks fall every 5 from 120, so snapping allows only 120, 125 and so on up to 320.
		// exSlider has the same range and ticks.
		t3Slider = new JSlider(/* orientation = */JSlider.HORIZONTAL, /* min = */ 120, /* max = */ 120 + 200, threshold3);
		t3Slider.setPaintTicks(true);
		t3Slider.setPaintLabels(true);
		t3Slider.setMajorTickSpacing(40);
		t3Slider.setMinorTickSpacing(5);
		t3Slider.setSnapToTicks(true);
		t3Slider.addChangeListener(this);
		JPanel t3SliderPanel = new JPanel();
		t3SliderPanel.add(t3Slider);
		getContentPane().add(t3SliderPanel);

		d3Label = new JLabel("");
		JPanel d3LabelPanel = new JPanel();
		d3LabelPanel.add(d3Label);
		this.getContentPane().add(d3LabelPanel);

		// Divisor range is 2 to 8.
		d3Slider = new JSlider(JSlider.HORIZONTAL, 2, 2 + 6, divisor3 /* default */);
		d3Slider.setPaintTicks(true);
		d3Slider.setPaintLabels(true);
		d3Slider.setMajorTickSpacing(3);
		d3Slider.setMinorTickSpacing(1);
		d3Slider.setSnapToTicks(true);
		d3Slider.addChangeListener(this);

		JPanel d3SliderPanel = new JPanel();
		d3SliderPanel.add(d3Slider);
		getContentPane().add(d3SliderPanel);

		exLabel = new JLabel("");
		JPanel exLabelPanel = new JPanel();
		exLabelPanel.add(exLabel);
		this.getContentPane().add(exLabelPanel);

		exSlider = new JSlider(JSlider.HORIZONTAL, /* min = */ 120, /* max = */ 120 + 200, expectedMoves);
		exSlider.setPaintTicks(true);
		exSlider.setPaintLabels(true);
		exSlider.setMajorTickSpacing(40);
		exSlider.setMinorTickSpacing(5);
		exSlider.setSnapToTicks(true);
		exSlider.addChangeListener(this);
		JPanel exSliderPanel = new JPanel();
		exSliderPanel.add(exSlider);
		getContentPane().add(exSliderPanel);

		t3tLabel = new JLabel("");
		JPanel t3tLabelPanel = new JPanel();
		t3tLabelPanel.add(t3tLabel);
		this.getContentPane().add(t3tLabelPanel);

		// Converts the stored milliseconds to whole seconds by truncation, so 12500 starts the
		// slider at 12. A stored value below 5000 or above 60999 gives a start outside the 5 to 60
		// range.
		t3tSlider = new JSlider(JSlider.HORIZONTAL, 5, 60, /* default */ (int)(threshold3Time / 1000.0));
		t3tSlider.setPaintTicks(true);
		t3tSlider.setPaintLabels(true);
		t3tSlider.setMajorTickSpacing(10);
		t3tSlider.setMinorTickSpacing(1);
		t3tSlider.setSnapToTicks(true);
		t3tSlider.addChangeListener(this);
		JPanel t3tSliderPanel = new JPanel();
		t3tSliderPanel.add(t3tSlider);
		getContentPane().add(t3tSliderPanel);

		bytLabel = new JLabel("");
		JPanel bytLabelPanel = new JPanel();
		bytLabelPanel.add(bytLabel);
		this.getContentPane().add(bytLabelPanel);

		// Uses the same seconds conversion and 5 to 60 range as the threshold3 time slider.
		bytSlider = new JSlider(JSlider.HORIZONTAL, 5, 60, /* default */ (int)(byoYomiTime / 1000.0));
		bytSlider.setPaintTicks(true);
		bytSlider.setPaintLabels(true);
		bytSlider.setMajorTickSpacing(10);
		bytSlider.setMinorTickSpacing(1);
		bytSlider.setSnapToTicks(true);
		bytSlider.addChangeListener(this);
		JPanel bytSliderPanel = new JPanel();
		bytSliderPanel.add(bytSlider);
		getContentPane().add(bytSliderPanel);

		JPanel buttonPanel = new JPanel();
		JButton b = new JButton("Finished");
		b.addActionListener(this);
		buttonPanel.add(b);
		getContentPane().add(buttonPanel);

		// The labels are created empty, so they are filled before pack to size the window for
		// their text.
		refresh();
		pack();
		// The dialog is modal, so this call blocks until Finished or the close button disposes it.
		this.setVisible(true);
	}
	public void actionPerformed(ActionEvent ae)
	{
		// Every field is written back whether or not its slider moved. An untouched time keeps its
		// exact milliseconds, for example 12500, because it is only rounded to whole seconds when
		// its slider changes.
		parms.setPly(ply);
		parms.setThreshold1(threshold1);
		parms.setThreshold2(threshold2);
		parms.setThreshold3(threshold3);
		parms.setThreshold3Time(threshold3Time);
		parms.setByoYomiTime(byoYomiTime);
		parms.setExpectedMoves(expectedMoves);
		parms.setDivisor2(divisor2);
		parms.setDivisor3(divisor3);
		dispose();
		return;
	}

	/**
	 * Rebuilds all nine label texts from the fields. The two time labels show milliseconds even
	 * though their sliders move in seconds.
	 */
	private void refresh()
	{
		plyLabel.setText(new StringBuffer("Maximum search depth: ")
			.append(ply)
			.toString());
		t1Label.setText(new StringBuffer("First threshold: ")
			.append(threshold1)
			.toString());
		t2Label.setText(new StringBuffer("Second threshold: ")
			.append(threshold2)
			.toString());
		d2Label.setText(new StringBuffer("Divide the basic time allowance by: ")
			.append(divisor2).append(" ").append("until the second threshold").toString());
		t3Label.setText(new StringBuffer("Third threshold: ")
			.append(threshold3)
			.toString());
		d3Label.setText(new StringBuffer("Divide the basic time allowance by: ")
			.append(divisor3).append(" ").append("until the third threshold").toString());

		exLabel.setText(new StringBuffer("Expected moves: ")
			.append(expectedMoves)
			.toString());
		t3tLabel.setText(new StringBuffer("Time allowance after threshold3: ")
			.append(threshold3Time).append(" ").append("milliseconds").toString());
		bytLabel.setText(new StringBuffer("Time allowance in byo yomi: ")
			.append(byoYomiTime).append(" ").append("milliseconds").toString());
		return;
	}

	public void stateChanged(ChangeEvent ce)
	{
		JSlider source = null;
		// Only the sliders built in the constructor register this listener, so the cast holds and
		// the chain below picks the field to update.
		source = (JSlider)ce.getSource();
		if(source == plySlider)
		{
			ply = plySlider.getValue();
		}
		else if(source == t1Slider)
		{
			threshold1 = t1Slider.getValue();
		}
		else if(source == t2Slider)
		{
			threshold2 = t2Slider.getValue();
		}
		else if(source == t3Slider)
		{
			threshold3 = t3Slider.getValue();
		}
		else if(source == d2Slider)
		{
			divisor2 = d2Slider.getValue();
		}
		else if(source == d3Slider)
		{
			divisor3 = d3Slider.getValue();
		}
		else if(source == exSlider)
		{
			expectedMoves = exSlider.getValue();
		}
		else if(source == t3tSlider)
		{
			// The int product is widened to long; the maximum of 60 seconds gives 60000, and a
			// moved slider at 12 stores exactly 12000.
			threshold3Time = t3tSlider.getValue() * 1000;
		}
		else if(source == bytSlider)
		{
			byoYomiTime = bytSlider.getValue() * 1000;
		}
		// Relabels on every change event, including the events fired while a slider is still being
		// dragged.
		refresh();
		return;
	}

}
