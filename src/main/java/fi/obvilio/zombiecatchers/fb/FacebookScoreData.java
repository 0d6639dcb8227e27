/*
 * Holds one user's id paired with that user's score in points.
 */
package fi.obvilio.zombiecatchers.fb;

public class FacebookScoreData
{
    public String userId;
    public long points;
}
