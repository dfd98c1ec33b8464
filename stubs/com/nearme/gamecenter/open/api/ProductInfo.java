package com.nearme.gamecenter.open.api;

/**
 * Stand-in for the OPPO game-center SDK's product description of a payment.
 */
public class ProductInfo {

	public ProductInfo(int amount, String productName, String payUuid, String attach,
			String chargePoint, int count, int type) {
	}
}
