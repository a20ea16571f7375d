/*
 * Runs the upyzt client against the UnionPay host of a freshly started CommonHosts, registering a
 * new RSA public key for platform M100 and giving the client the matching private key. Two balance
 * accounts are created, then a payment between them whose status follows the host's paid switch:
 * PAYING before the switch is set, and SUCCESS for a payment created after it. Last, the signing
 * key is replaced by one from a new pair, and the request is refused with AuthenticationException.
 */
package org.talvefen.common.upyzt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.talvefen.common.upyzt.exception.AuthenticationException;
import org.talvefen.common.upyzt.model.BalanceAcct;
import org.talvefen.common.upyzt.model.Payment;
import org.talvefen.common.upyzt.resp.BalanceAcctStoreResp;
import org.talvefen.common.upyzt.resp.PaymentResp;
import org.talvefen.stubs.common.CommonHosts;

/**
 * The README's upyzt example against the UnionPay stand-in: a balance account for each side, then a payment,
 * which stays unpaid until the test switches the stand-in to paid; a request signed with another key is refused.
 */
class UpyztExampleTest {

	@Test
	void createsBalanceAccountsAndAPaymentThatStaysUnpaid() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		KeyPair keys = generator.generateKeyPair();
		// Port 0 lets the system pick a free port, which port() reads back; try-with-resources
		// stops the hosts even when an assertion fails.
		try (CommonHosts hosts = CommonHosts.start(0)) {
			// The public key is registered as Base64 of its X.509 encoding, the same encoding
			// scheme as the private key handed to the client below.
			hosts.unionPay.addPlatform("M100", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
			Upyzt.setApiBase("http://127.0.0.1:" + hosts.port() + "/api");
			Upyzt.setRootMchId("M100");
			Upyzt.setSignPrivateKey(Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));

			BalanceAcctStoreResp payer = BalanceAcct.create(Map.of("out_request_no", "acct-1"));
			BalanceAcctStoreResp payee = BalanceAcct.create(Map.of("out_request_no", "acct-2"));
			PaymentResp payment = Payment.create(Map.of("out_order_no", "order-1", "amount", 100,
					"pay_balance_acct_id", payer.getBalanceAcctId(), "recv_balance_acct_id", payee.getBalanceAcctId()));
			assertEquals("PAYING", payment.getStatus());
			assertEquals(100L, payment.getAmount());
			// Retrieving by id still answers PAYING, so the status is not only the create
			// response.
			assertEquals("PAYING", Payment.retrieveById(payment.getPaymentId()).getStatus());

			hosts.unionPay.setPaid(true);
			assertEquals("SUCCESS", Payment.create(Map.of("out_order_no", "order-2", "amount", 100,
					"pay_balance_acct_id", payer.getBalanceAcctId(), "recv_balance_acct_id", payee.getBalanceAcctId())).getStatus());

			// The private key of a different pair no longer matches the public key registered for
			// M100.
			Upyzt.setSignPrivateKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
			assertThrows(AuthenticationException.class, () -> BalanceAcct.create(Map.of("out_request_no", "acct-3")));
		}
	}
}
