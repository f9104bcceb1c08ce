/*
 * A rule clause that is true when the cart holds at least quantity items of the product sku.
 * CartQuantities.writeAtLeast writes it as a greater-than-or-equal-to test of that SKU's item
 * count.
 */
package com.bea.commerce.ebusiness.shoppingcart.model;

import com.bea.p13n.rules.model.ClauseModel;

/**
 * A clause holding when the visitor's shopping cart holds at least a quantity of a product (by its SKU)
 * ("wlp:shopping-cart-contains-sku").
 */
public class CartContainsSKUModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type. */
    public static final String CLAUSE_TYPE = "wlp:shopping-cart-contains-sku";

    private String sku;
    /**
     * The quantity defaults to 1, so with only sku set the clause asks for one item of that SKU.
     */
    private Long quantity = Long.valueOf(1);

    public CartContainsSKUModel()
    {
        super(CLAUSE_TYPE);
    }

    public String getSku()
    {
        return sku;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public Long getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Long quantity)
    {
        this.quantity = quantity;
    }

    protected void writeExpression(StringBuilder xml)
    {
        CartQuantities.writeAtLeast(xml, "wlcs:shopping-cart-get-product-item-quantity", "wlcs:sku", sku, quantity);
    }
}
