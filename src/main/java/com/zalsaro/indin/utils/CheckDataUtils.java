/*
 * Checks that a password is 6 to 16 letters, digits or underscores.
 */
package com.zalsaro.indin.utils;

import java.util.regex.Pattern;

public class CheckDataUtils {


    public static boolean checkPwd(String pwd){
       return Pattern.compile("^[a-zA-Z0-9_]{6,16}$").matcher(pwd).matches();
    }
}
