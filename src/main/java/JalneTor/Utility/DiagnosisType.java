/*
 * Three diagnosis labels: control, disease, or unknown.
 */
package JalneTor.Utility;

public enum DiagnosisType {
	CONTROL,
	DISEASE,
	UNKNOWN
}
