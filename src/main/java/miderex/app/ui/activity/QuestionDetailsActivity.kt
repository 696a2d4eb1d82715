package miderex.app.ui.activity

/**
 * A question's detail screen: the detail screen of its post.
 */
class QuestionDetailsActivity : ContentDetailsActivity()
