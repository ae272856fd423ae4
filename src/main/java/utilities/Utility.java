/*
 * Static helpers mapping a programming type to lists or playlist ids.
 */
package utilities;

import java.util.ArrayList;

import models.ProgDetailsVO;

public class Utility {

    public static boolean IS_ADD_SHOWN = false;

    public static ArrayList<ProgDetailsVO> getProgrammingtypeArrayList(String lProgType) {
        ArrayList<ProgDetailsVO> lProgDetList = new ArrayList<>();
        return  lProgDetList;
    }

    public static String[] getProgrammingPlayList(String lProgType) {
        String[] lPlaylistIds = new String[1];
        // The comparison ignores case; any other type leaves the single slot null, and a null type
        // throws NullPointerException.
        if(lProgType.equalsIgnoreCase("aws")) {
            lPlaylistIds[0] = "PLBrRXoTJAkZBl3XDQEPjVj4okFAHQrVex";
        }
        return lPlaylistIds;
    }
}
