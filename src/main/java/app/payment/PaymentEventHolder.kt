package app.payment

import de.lorletec.common.lifecycle.EventViewModel

/**
 * Event holder for payment events
 */
class PaymentEventHolder : EventViewModel<PaymentEvent>()
