/*
 * PurchaseRequest in package purchase is request.PurchaseRequest, which holds the product, offer,
 * order id and profile.
 */
package purchase

typealias PurchaseRequest = request.PurchaseRequest
