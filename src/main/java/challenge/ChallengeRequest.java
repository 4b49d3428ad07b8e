/*
 * A ParcelableRequest for a single string, such as a site key, with no added behavior.
 */
package challenge;

import requests.ParcelableRequest;

public class ChallengeRequest extends ParcelableRequest {
    public ChallengeRequest(String value) {
        super(value);
    }
}
