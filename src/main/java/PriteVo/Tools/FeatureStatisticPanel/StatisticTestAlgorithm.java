/*
 * Tests computePValue can run; the panel starts with the first, T_TEST.
 */
package PriteVo.Tools.FeatureStatisticPanel;

public enum StatisticTestAlgorithm {

    T_TEST, ONE_WAY_ANOVA
}
