package com.bravolor.mainmodel.helper;

/**
 * Edit distance between two words.
 */
public class Levenshtein {

    /**
     * Number of single-character insertions, deletions and substitutions that turn a into b.
     * A substitution costs substitutionCost. With transpositionCost above 0 a swap of two
     * neighbouring characters counts as one edit of that cost; 0 leaves swaps out (plain
     * Levenshtein). allowance is subtracted from the result, which never goes below 0.
     */
    public static Integer distance(String a, String b, int allowance, int substitutionCost, int transpositionCost) {
        if (a == null) a = "";
        if (b == null) b = "";
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) d[i][0] = i;
        for (int j = 0; j <= b.length(); j++) d[0][j] = j;

        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : substitutionCost;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (transpositionCost > 0 && i > 1 && j > 1
                        && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + transpositionCost);
                }
            }
        }
        return Math.max(0, d[a.length()][b.length()] - allowance);
    }
}
