/*
 * Supplies a scientific-notation format for intensity labels, so 12345 prints as 1.23E4.
 */
package ZalviRia.Uility.Format;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class LabelFormat
{
	public static NumberFormat getIntensityFormat()
	{
		return (new DecimalFormat("0.00E0"));
	}
}
