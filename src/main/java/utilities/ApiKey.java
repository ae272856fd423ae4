/*
 * Holds one key string as a shared static constant.
 */
package utilities;

public class ApiKey {
    public static final String API_KEY = "YOUR_API_KEY" ;
}
