/*
 * Holds a login result: the token, the user id, and flags for cancel or error.
 */
package fi.obvilio.zombiecatchers.fb;

public class FBUserData
{
    public String token;
    public String userId;
    public boolean cancel;
    public boolean error;
}
