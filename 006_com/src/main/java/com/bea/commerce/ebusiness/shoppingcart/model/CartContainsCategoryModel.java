/*
 * A rule clause that is true when the visitor's cart holds at least quantity items of category.
 * writeExpression hands category and quantity to CartQuantities.writeAtLeast, which always writes
 * a greater-than-or-equal-to test of the category's item count against the quantity.
 */
package com.bea.commerce.ebusiness.shoppingcart.model;

import com.bea.p13n.rules.model.ClauseModel;

/**
 * A clause holding when the visitor's shopping cart holds at least a quantity of the products of a category
 * ("wlp:shopping-cart-contains-category").
 */
public class CartContainsCategoryModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type. */
    public static final String CLAUSE_TYPE = "wlp:shopping-cart-contains-category";

    private String category;
    /**
     * The quantity defaults to 1, so a clause with only a category set asks for at least one item
     * of that category.
     */
    private Long quantity = Long.valueOf(1);

    public CartContainsCategoryModel()
    {
        super(CLAUSE_TYPE);
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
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
        CartQuantities.writeAtLeast(xml, "wlcs:shopping-cart-get-product-item-category-quantity", "wlcs:category", category, quantity);
    }
}
