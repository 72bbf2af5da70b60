/*
 * Two static helpers that put a comma every three digits in the integer part of a numeric string
 * and keep any fractional part unchanged.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import java.util.StringTokenizer;

public class NumberTextWatcherForThousand {

    public static String addCommasForThousand(String value){
        String str="";
        // Limit -1 keeps an empty fraction, so "12." returns "12.".
        String[] temp2 = value.split("\\.", -1);
        // split the integer part into single characters
        String[] temp1 = temp2[0].split("(?!^)");
        int len = temp1.length;
        // (len - i) counts the digits from index i to the end, so a comma goes before each
        // multiple of three; stopping at i > 0 avoids a leading comma. "1234567.89" gives
        // "1,234,567.89".
        for(int i=temp1.length-1;i>0;i--){
            if((len-i)%3==0){
                temp1[i] = ","+temp1[i];
            }
        }
        for(int i=0;i<temp1.length;i++){
            str = str + temp1[i];
        }
        if(value.contains(".")){
            return str+"."+temp2[1];
        }
        return str;
    }

    /**
     * Builds the result right to left: "1234567.89" gives "1,234,567.89", and "1234." keeps its
     * dot as "1,234."; value must not be empty.
     */
    public static String getDecimalFormattedString(String value) {
        StringTokenizer lst = new StringTokenizer(value, ".");
        String str1 = value;
        String str2 = "";
        if (lst.countTokens() > 1) {
            str1 = lst.nextToken();
            str2 = lst.nextToken();
        }
        String str3 = "";
        int i = 0;
        int j = -1 + str1.length();
        if (str1.charAt(-1 + str1.length()) == '.') {
            j--;
            str3 = ".";
        }
        for (int k = j; ; k--) {

            if (k < 0) {
                if (str2.length() > 0)
                    str3 = str3 + "." + str2;
                return str3;
            }
            if (i == 3) {
                str3 = "," + str3;
                i = 0;
            }
            str3 = str1.charAt(k) + str3;
            i++;
        }
    }
}
