/*
 * Tests SecurityKey.verifyPurchase with real RSA signatures. A fresh 2048-bit key pair signs a
 * purchase JSON with SHA1withRSA, and the key, data and signature are passed in as Base64 strings
 * without line breaks.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityKeyTest {
    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void acceptsASignatureOnlyUnderTheKeyThatMadeIt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair signing = generator.generateKeyPair();
        // A second key pair, whose public key did not make the signature.
        String other = base64(generator.generateKeyPair().getPublic().getEncoded());
        String key = base64(signing.getPublic().getEncoded());
        String data = "{\"orderId\":\"1\",\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(signing.getPrivate());
        signer.update(data.getBytes());
        String signature = base64(signer.sign());

        assertTrue(SecurityKey.verifyPurchase(key, data, signature));
        assertFalse(SecurityKey.verifyPurchase(other, data, signature));
        // One added space in the data is enough to fail the check.
        assertFalse(SecurityKey.verifyPurchase(key, data + " ", signature));
        assertFalse(SecurityKey.verifyPurchase(key, data, ""));
        // Text that is not Base64 gives false rather than an exception.
        assertFalse(SecurityKey.verifyPurchase(key, data, "not base64!"));
        assertFalse(SecurityKey.verifyPurchase(key, data, base64(new byte[]{1, 2, 3})));
    }

    /**
     * Key bytes that do not parse as an RSA public key raise an IOException instead of giving
     * false.
     */
    @Test(expected = IOException.class)
    public void aKeyThatIsNoRsaKeyIsAnError() throws Exception {
        SecurityKey.verifyPurchase(base64(new byte[]{1, 2, 3}), "data", base64(new byte[]{1}));
    }
}
