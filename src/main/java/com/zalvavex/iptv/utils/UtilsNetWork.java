/*
 * Resolves a device MAC string from a chain of sources and caches it in the static field mac,
 * which getMac and getMacAddressForEth both read and fill. The sources are tried in order: the
 * in-memory value, then the "mymac" preference, then either DeviceHelper or the HWaddr line of
 * busybox ifconfig. Helpers split hex text into characters and read eth0's address from sysfs.
 * getMac calls initMySharePre before reading preferences, while getMacAddressForEth reads and
 * writes preferences without initializing them itself.
 */
package com.zalvavex.iptv.utils;

import android.content.Context;
import android.os.Build;

import com.zalvavex.iptv.helpers.DeviceHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UtilsNetWork {
    
    /**
     * Process-wide cache: once non-null, every later call returns it without touching preferences
     * or hardware.
     */
    private static String mac = null;
    public static String getMac(Context context) {
        if(mac != null) return mac;
        //check shared pre
        MySharePre.initMySharePre(context);
        mac = MySharePre.getSharePreString("mymac", null);
        if(mac != null) return mac;
        DeviceHelper mDeviceHelper = DeviceHelper.getInstance(context);
        // A value from DeviceHelper is cached in memory only and is not written back to the
        // "mymac" preference here.
        mac = mDeviceHelper.getMac();
        return mac;
    }
    
    /**
     * Inserts seprator after every count characters but never at the very end. For "414243", ","
     * and 2, the inserts land at index 2 and then 5, giving "41,42,43". Input no longer than count
     * comes back unchanged.
     */
    public static String appendSeprator(String srcStr,String seprator,int count){
        StringBuffer sb = new StringBuffer(srcStr);
        for (int index=count;sb.length()>count && index< sb.length()-1;index = index +count+1){
            sb.insert(index,seprator);
        }
        return sb.toString();
    }

    // decodes a hex string of ASCII codes; ':' is dropped unless needSep is set
    private static String parseMac (String hasc,boolean needSep){
        String result ="";
        hasc = appendSeprator(hasc,",",2);
        String arr[] = hasc.split(",");
        for(String hex : arr){
            // Each chunk is parsed as base 16, so a non-hex chunk throws NumberFormatException;
            // 0x3A is the ':' character.
            int ascall = Integer.valueOf(hex,16);
            if(needSep || ascall != 0x3A) result = result+String.valueOf((char)ascall);
        }

        return result.toUpperCase();
    }
    // returns the first output line containing filter, or null if there is none
    private static String callCmdWithFilter(String cmd,String filter){
        String result = "";
        String line = "";
        try {
            InputStream is = Runtime.getRuntime().exec(cmd).getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while( (line = br.readLine()) != null){
                if(line != null && !line.contains(filter)) continue;
                break;
            }
        }catch (Exception e){
            e.printStackTrace(

            );
            // Any failure while running the command or reading its output returns the empty
            // string, not null.
            return result;
        }
        result = line;
        return result;
    }
    private static String getMacAddress(){
        String result = callCmdWithFilter("busybox ifconfig","HWaddr");
        if (result==null){
            return null;
        }

        //对该行数据进行解析
        //例如：eth0 Link encap:Ethernet HWaddr xx:xx:xx:xx:xx:xx
        if (result.length()>0 && result.contains("HWaddr") == true){
            // Takes the text after "HWaddr" up to but not including the line's last character,
            // then strips spaces and colons. For example, " 00:11:22:33:44:55 " becomes
            // "001122334455".
            String Mac = result.substring(result.indexOf("HWaddr")+6, result.length()-1);
            if(Mac.length()>1){
                Mac = Mac.replaceAll(" ","");
                result = "";
                String tmp[] = Mac.split(":");
                for(String s : tmp){
                    result +=s;
                }
            }
            return result;
        }
        // Also reached when the command failed and returned the empty string.
        return null;
    }
    
    private static String GetEthernetMac()
    {
        String ethernetMac = null;
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader("sys/class/net/eth0/address"));
            ethernetMac = reader.readLine();
            return ethernetMac;
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // Returning from finally overrides the try's return, so the caller gets the uppercase,
            // colon-free form ("aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"), or null when the read
            // failed.
            if(ethernetMac == null) return ethernetMac;
            else {
                return ethernetMac.toUpperCase().replaceAll(":","");
            }
        }
    }



    private static String getMacAddressForEth(){
        if(mac != null) return mac;
        // On models with the checked name prefix, the preference is neither read here nor written
        // below, and the ifconfig result is not cached in mac.
        if(!Build.MODEL.startsWith("redroid")) {
        //check my share pre
            mac = MySharePre.getSharePreString("mymac", null);
            if (mac != null) return mac;
        }
        String strMacAddr = getMacAddress();
        if(strMacAddr == null || Build.MODEL.startsWith("redroid")){
            return strMacAddr;
        }else{
            mac = strMacAddr;
            //set to my share pre
            MySharePre.setSharePreString("mymac", strMacAddr);
            return strMacAddr;
        }
    }

}
